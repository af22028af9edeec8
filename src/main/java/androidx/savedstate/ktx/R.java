package androidx.savedstate.ktx;

public final class R {

    public static final class id {
        public static int view_tree_saved_state_registry_owner = 2131363817;

        private id() {
        }
    }

    private R() {
    }
}
