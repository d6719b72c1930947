package callback;

/** Told when the switch of a settings row changes. */
public interface RowSwitchCallback {
    void onCheckedChange(boolean checked);
}
