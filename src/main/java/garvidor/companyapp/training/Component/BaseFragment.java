/*
 * Ties EventBus registration to the started state: the fragment registers in onStart and
 * unregisters in onStop, so events posted while it is stopped are not delivered to it. Each
 * registration is paired with exactly one unregistration per start.
 */
package garvidor.companyapp.training.Component;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment that receives EventBus events while it is started. Subclasses annotate their
 * override of onMessageEvent with @Subscribe.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public abstract void onMessageEvent(Object event);
}
