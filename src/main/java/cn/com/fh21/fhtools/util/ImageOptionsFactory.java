package cn.com.fh21.fhtools.util;

/**
 * 生成通用的展示参数
 *
 */
public class ImageOptionsFactory {


    /**
     * Builds a new options object on each call. The two resource ids are passed through unchanged.
     */
    public static com.a.a.b.c_2 createOptions(int loadingImageResId, int errorImageResId) {
        com.a.a.b.c_2 options;
        options = new com.a.a.b.c_2.a_2()
                .a(loadingImageResId)
                .c(errorImageResId)
                .b(true)
                .c(true)
                .d();
        return options;
    }
}
