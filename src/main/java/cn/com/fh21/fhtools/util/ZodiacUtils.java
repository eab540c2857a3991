/*
 * Maps a 1-based sign number to its Chinese name.
 */
package cn.com.fh21.fhtools.util;

/**
 * 星座工具
 *
 */
public class ZodiacUtils {

    private static final String[] ZODIAC_NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "魔羯座", "水瓶座", "双鱼座"};

    /**
     * 星座编号（1到12）对应的名称，其他编号返回空串
     */
    public static String getZodiacName(int zodiac) {
        if (zodiac < 1 || zodiac > ZODIAC_NAMES.length) {
            return "";
        }
        // Shifts to 0-based indexing: 1 gives the first name and 12 the last.
        return ZODIAC_NAMES[zodiac - 1];
    }
}
