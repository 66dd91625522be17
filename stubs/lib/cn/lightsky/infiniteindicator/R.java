// Stand-in for the InfiniteIndicator banner library (cn.lightsky.infiniteindicator, not served): its resource ids, which the app's own resources hold.
package cn.lightsky.infiniteindicator;

public final class R {
    public static final class styleable {
        /** Index 0: indicator_type, the banner layout (0 default, 1 animated circles, 2 animated line). */
        public static final int[] InfiniteIndicator = com.belroto.meb.R.styleable.InfiniteIndicator;
    }
}
