/*
 * Stand-in for IndexableRecyclerView's IndexableEntity (not served): an item listed by
 * IndexableLayout under the pinyin initial of one of its text fields.
 */
package me.yokeyword.indexablerv;

public interface e {

    /**
     * getFieldIndexBy(): the text the item is indexed and sorted by.
     */
    String c();

    /**
     * setFieldIndexBy(text): IndexableLayout writes back the trimmed text (null becomes "").
     */
    void c(String indexField);

    /**
     * setFieldPinyinIndexBy(pinyin): IndexableLayout hands over the pinyin of the text.
     */
    void d(String pinyin);
}
