/*
 * Static helpers over the platform: package and settings lookups, a phone-number check, size and
 * dip conversions, screen-class checks and boolean switches read from resources. Methods without a
 * Context go through res(), the application context's Resources, so they read the application's
 * current configuration rather than an activity's.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;

import com.netease.app.AppContext;
import com.netease.util.NetworkUtil;
import com.netease.xone.hearthstone.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * The device, the app's version and channel, and the edition switches this build sets
 * (res/values/config.xml).
 */
public class DeviceInfo {

    /**
     * matches() is used, so the whole string must be these 11 digits: "13800000000" passes, while
     * a prefixed or 12-digit string fails.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("1[3-9]\\d{9}");
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static Resources res() {
        return AppContext.getContext().getResources();
    }

    /** The app's version name, or "" if it can't be read. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null for a package that declares none; callers always get a
            // string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes "", so callers never see null.
        return id == null ? "" : id;
    }

    /** The distribution channel this build is made for. */
    public static String getChannel(Context context) {
        return context.getString(R.string.channel);
    }

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE_NUMBER.matcher(number).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /** A pending tool update is downloaded only when the network can be reached. */
    public static boolean shouldUpdateTool(Context context) {
        // Same test as isNetworkAvailable: it checks only reachability, not the connection type.
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * size bytes in the largest unit (B, KB, MB, ...) it reaches 1 in, but not below minUnit
     * (0 = B, 1 = KB, ...), with at most digits decimals: formatSize(1536000, 1, 2) = "1.46MB".
     */
    public static String formatSize(long size, int minUnit, int digits) {
        // Dividing by 1024 is always exact in BigDecimal, because 1/1024 has a finite decimal
        // form, so divide without a MathContext cannot throw.
        BigDecimal value = BigDecimal.valueOf(size);
        BigDecimal k = BigDecimal.valueOf(1024);
        int unit = 0;
        // The loop stops at TB and keeps dividing below 1024 until minUnit is reached:
        // formatSize(500, 1, 2) gives 500/1024 = 0.48828125, shown as "0.49KB". Negative sizes
        // never compare >= 1024 and stay in B unless minUnit forces a unit.
        while (unit < SIZE_UNITS.length - 1 && (unit < minUnit || value.compareTo(k) >= 0)) {
            value = value.divide(k);
            unit++;
        }
        // setScale rounds half-up to digits places and stripTrailingZeros drops the padding, so
        // 2048 bytes at minUnit 0 gives "2KB"; toPlainString keeps 1024000 bytes, stripped to
        // 1E+3, printing as "1000KB".
        value = value.setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.toPlainString() + SIZE_UNITS[unit];
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
        // 1.5 is 4.5, plus 0.5 is 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int screenLayout(int mask) {
        // Masks the configuration's screenLayout bits so one field, the size or the long flag, can
        // be compared on its own.
        return res().getConfiguration().screenLayout & mask;
    }

    /** A screen that is not long (about 3:2, like 320x480). */
    public static boolean isNarrowScreen() {
        // Defined only as the opposite of isTallScreen, so any screen whose layout is not marked
        // long counts as narrow.
        return !isTallScreen();
    }

    /** A long screen (such as 480x800 or 16:9). */
    public static boolean isTallScreen() {
        return screenLayout(Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES;
    }

    /** A screen at least 600dp across its smallest side. */
    public static boolean isWideScreen() {
        // smallestScreenWidthDp does not change with orientation, so the answer is the same in
        // portrait and landscape.
        return res().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isSmallLayout() {
        return screenLayout(Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isMediumLayout() {
        return screenLayout(Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    public static boolean isLargeLayout() {
        // >= also counts SCREENLAYOUT_SIZE_XLARGE, the next size value after LARGE.
        return screenLayout(Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The X2 edition (the tool grid home). */
    public static boolean isX2() {
        // These switches come from boolean resources, so each build or resource qualifier decides
        // them, not code.
        return res().getBoolean(R.bool.is_x2);
    }

    public static boolean isHsEdition() {
        return res().getBoolean(R.bool.hs_edition);
    }

    public static boolean isTencentShareOff() {
        return res().getBoolean(R.bool.tencent_share_off);
    }

    public static boolean isFunctionIntroHidden() {
        return res().getBoolean(R.bool.function_intro_hidden);
    }

    public static boolean isGuideDisabled() {
        return res().getBoolean(R.bool.guide_disabled);
    }

    public static boolean isGuideSuppressed() {
        return res().getBoolean(R.bool.guide_suppressed);
    }

    /** The title shown for a tool: its slug, "" for none. */
    public static String getToolTitle(String slug) {
        return slug == null ? "" : slug;
    }

    /** The name of a game type (GameSettings), "" for an unknown type. */
    public static String getGameName(int gameType) {
        String[] names = res().getStringArray(R.array.game_names);
        // An out-of-range type, negative or past the array, yields "" instead of an exception.
        return gameType >= 0 && gameType < names.length ? names[gameType] : "";
    }

    /** The analytics label for a user: the value, or the guest label when there is none. */
    public static String formatTrackLabel(String user) {
        // TextUtils.isEmpty treats both null and "" as no user.
        return TextUtils.isEmpty(user) ? res().getString(R.string.track_label_guest) : user;
    }
}
