package com.bridefen.android.reader.view;

/**
 * @description 文本持有者
 */
public final class TextHolder {

    /**
     * Null until setValue is called.
     */
    private String value;

    /**
     * 获取值
     * @return
     */
    public final String getValue() {
        return value;
    }

    /**
     * 设置值
     * @param value 要设置的值
     */
    public final void setValue(final String value) {
        this.value = value;
    }
}
