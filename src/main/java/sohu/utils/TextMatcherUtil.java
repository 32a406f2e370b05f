package sohu.utils;

import java.util.regex.Pattern;

/**
 * Text rules for user input.
 */
public class TextMatcherUtil {

    private static final Pattern NICKNAME = Pattern.compile("[\\u4e00-\\u9fa5]{2,5}|[A-Za-z0-9]{6,15}");

    /**
     * 2-5个汉字或6-15位字母、数字: only Chinese characters, 2 to 5 of them, or only letters and digits,
     * 6 to 15 of them.
     */
    public static boolean MatcherNickName(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }
}
