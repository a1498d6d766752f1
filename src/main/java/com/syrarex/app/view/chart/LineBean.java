package com.syrarex.app.view.chart;

/**
 * One point of a LineView: the label under its column, its value, and the text of the popup shown
 * when it is selected (lines split by "\n").
 */
public class LineBean {
    private String bottomText;
    private float value;
    private String floatText;

    public LineBean(String bottomText, float value, String floatText) {
        this.bottomText = bottomText;
        this.value = value;
        this.floatText = floatText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public float getValue() {
        return value;
    }

    public String getFloatText() {
        return floatText;
    }
}
