/*
 * At start-up, builds the Retrofit client once from the base address in resources and hands it to
 * the component that screens reach through getGitHubComponent, then registers a GlideTools
 * singleton in a freshly started Koin context. The static helpers need no instance. Two of them
 * work as a pair: namefileEncrtput gives the name a link's file is stored under, and
 * ProviderFindFile looks that name up in per-type folders under download. The player lives in a
 * static field, so every screen shares one until playerProviderRemove drops it.
 */
package garvidor.companyapp.training.Component;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ir.welnevo.dictionarymodule.utils.tools.GlideTools;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import garvidor.companyapp.training.Base_Partion.Channel.Adapter.PlayerProvider;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * The application: builds the API client and the component, starts Koin, and holds the helpers
 * the screens share.
 */
public class Global extends Application {
    /**
     * Request code for the storage permission dialog; the activity's permission result callback
     * receives this number.
     */
    private static final int PERMISSION_STORAGE = 100;
    /**
     * Static so the player outlives any one screen; it is made on the first getPlayerProvider
     * call.
     */
    private static PlayerProvider playerProvider;
    private GitHubComponent gitHubComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each application instance starts with no shared player, so the first getPlayerProvider
        // call builds a new one.
        playerProvider = null;
        RetrofitApiInterface api = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitApiInterface.class);
        gitHubComponent = new GitHubComponent(() -> api);
        startKoin();
    }

    private void startKoin() {
        // Builds the Koin module by hand: one root-scope singleton whose factory creates
        // GlideTools with this Application as its context.
        Module module = new Module(false);
        BeanDefinition<GlideTools> definition = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                JvmClassMappingKt.getKotlinClass(GlideTools.class), null, (scope, params) -> new GlideTools(this),
                Kind.Singleton, Collections.emptyList());
        module.indexPrimaryType(new SingleInstanceFactory<>(definition));
        KoinApplication koinApplication = KoinApplication.Companion.init();
        koinApplication.modules(module);
        // Any context from an earlier start is stopped first, because Koin refuses to start a
        // global context while one is running.
        GlobalContext.INSTANCE.stopKoin();
        GlobalContext.INSTANCE.startKoin(koinApplication);
    }

    public GitHubComponent getGitHubComponent() {
        return gitHubComponent;
    }

    public static boolean NetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sign-in stand-in: the sign-in service is not part of this app, so this only tells the user
     * to log in. It logs nobody in.
     */
    public static void showdialogin(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("برای ادامه ابتدا وارد حساب کاربری خود شوید")
                .setPositiveButton("باشه", null)
                .show();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Wi-Fi interface's hardware address, or Android's placeholder address where it is hidden.
     */
    public static String getMacAddr() {
        try {
            // Only the interface named wlan0 with a readable hardware address counts; the others
            // are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (nif.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A,
                        // 0x1B give "0A:1B:"; the substring then drops the trailing colon.
                        builder.append(String.format("%02X:", b));
                    }
                    return builder.substring(0, builder.length() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 address is found or when listing the interfaces throws.
        return "02:00:00:00:00:00";
    }

    /**
     * From Android 10 the app's own media folders need no storage permission.
     */
    public static boolean checkNotNeedPermissionStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean checkPermissionStorage(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void getPermissionStorage(Activity activity) {
        // The answer arrives later in the activity's onRequestPermissionsResult, under request
        // code 100.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
    }

    public static ProviderFindFile getProviderFindFile(Context context) {
        // Downloads sit in the app's private files directory, in a folder named download; nothing
        // is created here.
        return new ProviderFindFile(new File(context.getFilesDir(), "download"));
    }

    /**
     * Index of the config of that type, or -1.
     */
    public static int getPositionTypeConfig(List<Obj_Configs> configs, int type) {
        // Linear scan that returns the first match, so with duplicate types the later entries are
        // never found.
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    public static String getTimeFileForamated(long milliseconds) {
        // Integer division truncates, and minutes are not capped at an hour: 125000 ms gives
        // "02:05", 3725000 ms gives "62:05". Locale.US keeps ASCII digits whatever the device
        // locale.
        long seconds = milliseconds / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The one player the whole app shares.
     */
    public static PlayerProvider getPlayerProvider(Context context) {
        // Only the first call's context is kept; later contexts are ignored until
        // playerProviderRemove clears the field.
        if (playerProvider == null) {
            playerProvider = new PlayerProvider(context);
        }
        return playerProvider;
    }

    public static void playerProviderRemove() {
        if (playerProvider != null) {
            // Playback stops before the reference is dropped, and the next getPlayerProvider call
            // builds a new player.
            playerProvider.stopPlayer();
            playerProvider = null;
        }
    }

    /**
     * The name a link's file is stored under: a one-way hash of the link.
     */
    public static String namefileEncrtput(String link) {
        try {
            StringBuilder name = new StringBuilder();
            // SHA-1 over the link's UTF-8 bytes, written as 40 lower-case hex digits, so equal
            // links always map to the same fixed-length name.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(link.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Finds downloaded files, kept in one folder per file type.
     */
    public static class ProviderFindFile {
        /**
         * The download root; each file type has a subfolder named by its number, e.g. download/3
         * for type 3.
         */
        private final File folder;

        ProviderFindFile(File folder) {
            this.folder = folder;
        }

        /**
         * The downloaded file of that name and type (-1 for any type), or null.
         */
        public File getFileByType(String name, int type) {
            // Type -1 searches every subfolder in listFiles order, which is unspecified, so a name
            // stored under two types may come from either. Any other type checks only its own
            // folder.
            File[] types = type == -1 ? folder.listFiles(File::isDirectory) : new File[]{new File(folder, String.valueOf(type))};
            // listFiles returns null when the root folder does not exist, which leads to null
            // below.
            if (types != null) {
                for (File typeFolder : types) {
                    File file = new File(typeFolder, name);
                    if (file.isFile()) {
                        return file;
                    }
                }
            }
            return null;
        }
    }

    /**
     * A grid laid out right to left, for the app's Persian lists.
     */
    public static class RtlGridLayoutManager extends GridLayoutManager {
        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        protected boolean isLayoutRTL() {
            // Forces right-to-left placement whatever the device's layout direction, so the first
            // span sits on the right.
            return true;
        }
    }
}
