package info.tv.italia.online.m3u.m3u8.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import info.tv.italia.online.m3u.m3u8.datamodel.Channel;

import java.util.List;

/**
 * Keeps the last downloaded channel list as JSON in the app's preferences, so it shows at once on
 * the next start.
 */
public class ChannelStorage {

    private static final String PREFS = "channels";
    private static final String KEY = "channel_list";

    public static void saveChannels(List<Channel> channels, Context context) {
        // commit writes synchronously, so the list is stored before the call returns.
        prefs(context).edit().putString(KEY, new Gson().toJson(channels)).commit();
    }

    public static List<Channel> loadChannels(Context context) {
        // With nothing saved this reads null and Gson returns null, so callers check
        // hasSavedChannels first.
        return new Gson().fromJson(prefs(context).getString(KEY, null),
                new TypeToken<List<Channel>>() {
                }.getType());
    }

    public static boolean hasSavedChannels(Context context) {
        // True for any saved list, including an empty one, which is stored as "[]".
        return prefs(context).contains(KEY);
    }

    /**
     * Called as a download begins: the saved list is dropped, so only what the download saves is
     * kept.
     */
    public static void downloadChannels(Context context) {
        // After this call hasSavedChannels is false until the download saves again.
        prefs(context).edit().remove(KEY).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
