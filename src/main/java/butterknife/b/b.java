package butterknife.b;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

// Ignores further clicks until the posted reset has run on the main thread.
public abstract class b implements View.OnClickListener {
    /**
     * The flag is static, so one click blocks every listener of this class, not just this one,
     * until the posted reset runs.
     */
    private static final Runnable e = () -> b.g = true;
    private static final Handler f = new Handler(Looper.getMainLooper());
    static boolean g = true;

    public abstract void a(View v);

    @Override
    public final void onClick(View v) {
        if (g) {
            g = false;
            f.post(e);
            a(v);
        }
    }
}
