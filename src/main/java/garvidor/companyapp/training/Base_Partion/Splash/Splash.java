/*
 * Requests the configs once in onCreate on the io scheduler and handles the reply on the main
 * thread. A 200 reply stores the configs list as JSON and the file address through
 * ClsSharedPreference, then starts Act_Main and finishes. Any other code, or an error, only shows
 * a toast, and the splash stays on screen. GetConfigs reads the stored JSON back into Obj_Configs
 * objects for any caller.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_Configs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * The launcher: loads the server's configs and file address, saves them and opens the main
 * screen. Every logout lands here too.
 */
public class Splash extends AppCompatActivity {
    /**
     * Kept so that onDestroy can cancel a request still running when the screen goes away, which
     * stops the callback from starting Act_Main afterward.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        disposable = ((Global) getApplication()).getGitHubComponent().retrofitApiInterface().get_configs(17)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigs, e -> onFailure());
    }

    private void onConfigs(Response<Ser_Configs> response) {
        // Only exactly 200 counts as success; another success code such as 204 also goes to
        // onFailure.
        if (response.code() != 200) {
            onFailure();
            return;
        }
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
        sharedPreference.set_configs(new Gson().toJson(response.body().getConfigs()));
        sharedPreference.set_file_url(response.body().getFile_url());
        startActivity(new Intent(this, Act_Main.class));
        // Finishing removes the splash, so back from the main screen does not return to it.
        finish();
    }

    private void onFailure() {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * The configs saved by the last start, empty before the first.
     */
    public static List<Obj_Configs> GetConfigs(Context context) {
        // Before anything is saved, get_configs returns "[]", and that default is what parses to
        // an empty list rather than null.
        return new Gson().fromJson(new ClsSharedPreference(context).get_configs(), new TypeToken<List<Obj_Configs>>() {
        }.getType());
    }
}
