package app.profile;

import com.google.android.material.tabs.TabLayout;

/**
 * 空的 TabSelectedListener 实现，不做任何操作
 */
public final class NoOpTabSelectedListener implements TabLayout.d_2 {
    @Override
    public final void a(TabLayout.g_2 tab) {
        // 不做任何操作
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        // 不做任何操作
    }

    @Override
    public final void c() {
        // 不做任何操作
    }
}
