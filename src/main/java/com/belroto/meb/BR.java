package com.belroto.meb;

/**
 * Data binding ids: layout variables (the ids the Binding classes test in setVariable) and bindable
 * properties (the ids their onChange handlers test). Layouts name their main variable either item or
 * viewModel; both take slot 57, the presenter takes 30.
 */
public class BR {
    public static final int _all = 0;
    public static final int presenter = 30;
    public static final int spoilEnabled = 42;
    public static final int postDate = 44;
    public static final int titleText = 46;
    public static final int subtitleText = 51;
    public static final int item = 57;
    public static final int viewModel = 57;
}
