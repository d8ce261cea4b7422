/*
 * Stand-in for IndexableRecyclerView's IndexableEntity (not served): an item listed by
 * IndexableLayout under the pinyin initial of one of its text fields.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /**
     * The text the item is indexed and sorted by.
     */
    String getFieldIndexBy();

    /**
     * IndexableLayout writes back the trimmed text (null becomes "").
     */
    void setFieldIndexBy(String indexField);

    /**
     * IndexableLayout hands over the pinyin of the text.
     */
    void setFieldPinyinIndexBy(String pinyin);
}
