/*
 * Builds a key-value pair of TextViews inflated into this RelativeLayout, with starting texts read
 * from the key_text and value_text XML attributes. The XML constructor reads both attributes into
 * fields before init, because init applies those fields to the inflated views; the code-only
 * constructor leaves them null. After that, the views and not the fields hold the text: getters
 * read the views and setters write them.
 */
package com.x.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.commonui.R;

/**
 * 自定义RadioButton
 */
public class XRadioButton extends RelativeLayout {

    /* Context */
    private Context context;

    /* XRadioButton的键 */
    private TextView keyView;

    /* XRadioButton的值 */
    private TextView valueView;

    /**
     * Read once by init; later setKeyText or setValueText calls do not update these fields.
     */
    private String keyText; // keyView的text
    private String valueText; // valueView的text

    /**
     * 自定义RadioButton
     */
    public XRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 从layout_xml中的属性获取text信息
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XRadioButton);
        keyText = ta.getString(R.styleable.XRadioButton_key_text);
        valueText = ta.getString(R.styleable.XRadioButton_value_text);
        // Recycled right after the two reads, since the TypedArray is not used again.
        ta.recycle();

        init(context);
    }

    public XRadioButton(Context context) {
        super(context);
        // keyText and valueText are still null here, so init sets both views' text to null, which
        // TextView shows as empty.
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.commonui_radiobutton, this);
        keyView = (TextView) view.findViewById(R.id.commonui_radiobutton_key);
        valueView = (TextView) view.findViewById(R.id.commonui_radiobutton_value);

        // 从layout_xml中获取text信息
        setTexts(keyText, valueText);
    }

    /**
     * 设置Key和Value的文本
     */
    private void setTexts(String key, String value) {
        keyView.setText(key);
        valueView.setText(value);
    }

    /**
     * 获取Key的文本
     */
    public String getKeyText() {
        // Reads the text the view shows now, so this reflects the last setKeyText call rather than
        // the XML value.
        return keyView.getText().toString();
    }

    /**
     * 获取Value的文本
     */
    public String getValueText() {
        return valueView.getText().toString();
    }

    /**
     * 获取Key的View
     */
    public TextView getKeyView() {
        return keyView;
    }

    /**
     * 获取Value的View
     */
    public TextView getValueView() {
        return valueView;
    }

    /**
     * 设置Key的文本
     */
    public void setKeyText(String text) {
        keyView.setText(text);
    }

    /**
     * 设置是否显示Key
     */
    public void setKeyVisible(boolean visible) {
        if (visible) {
            this.keyView.setVisibility(View.VISIBLE);
        } else {
            this.keyView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Value的文本
     */
    public void setValueText(String text) {
        this.valueView.setText(text);
    }

    /**
     * 设置KeyView
     */
    public void setKeyView(TextView key) {
        // Only the reference changes: the inflated key view stays in the layout, and later getters
        // and setters act on the passed view.
        this.keyView = key;
    }

    /**
     * 设置valueView
     */
    public void setValueView(TextView value) {
        this.valueView = value;
    }

}
