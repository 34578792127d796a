/*
 * Describes optional WebView features by a public name and a fallback name, and decides whether
 * each one is supported. A feature counts as supported when its subclass reports it available on
 * the device, or else when its fallback name is in a set built from q0.s_2.c().a(). Every
 * constructed instance adds itself to a shared static registry, which callers read through an
 * unmodifiable view.
 */
package webview.compat;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class WebViewFeature implements q0.k_2 {

    /**
     * A HashSet of instances. None of the classes here override equals or hashCode, so features
     * with the same name are all kept, and entries are never removed.
     */
    private static final Set registry = new HashSet();
    private final String fallbackName;
    private final String name;

    /**
     * Always available, so b() is true without reading the supported names; BaseFeature and
     * CoreFeature behave the same.
     */
    public static class AlwaysEnabledFeature extends WebViewFeature {

        AlwaysEnabledFeature(String name, String fallbackName) {
            super(name, fallbackName);
        }

        @Override // webview.compat.WebViewFeature
        public final boolean isAvailableOnDevice() {
            return true;
        }
    }

    public static class BaseFeature extends WebViewFeature {

        BaseFeature(String name, String fallbackName) {
            super(name, fallbackName);
        }

        @Override // webview.compat.WebViewFeature
        public final boolean isAvailableOnDevice() {
            return true;
        }
    }

    public static class CoreFeature extends WebViewFeature {

        CoreFeature(String name, String fallbackName) {
            super(name, fallbackName);
        }

        @Override // webview.compat.WebViewFeature
        public final boolean isAvailableOnDevice() {
            return true;
        }
    }

    /**
     * Never available on the device, so b() depends only on the fallback name check.
     */
    public static class NeverEnabledFeature extends WebViewFeature {

        NeverEnabledFeature(String name, String fallbackName) {
            super(name, fallbackName);
        }

        @Override // webview.compat.WebViewFeature
        public final boolean isAvailableOnDevice() {
            return false;
        }
    }

    /**
     * Available from API 27 up; on API 26, for example, b() falls back to the supported names.
     */
    public static class Sdk27Feature extends WebViewFeature {

        Sdk27Feature(String name, String fallbackName) {
            super(name, fallbackName);
        }

        @Override // webview.compat.WebViewFeature
        public final boolean isAvailableOnDevice() {
            return Build.VERSION.SDK_INT >= 27;
        }
    }

    public static class Sdk28Feature extends WebViewFeature {

        Sdk28Feature(String name, String fallbackName) {
            super(name, fallbackName);
        }

        @Override // webview.compat.WebViewFeature
        public final boolean isAvailableOnDevice() {
            return Build.VERSION.SDK_INT >= 28;
        }
    }

    public static class Sdk29Feature extends WebViewFeature {

        Sdk29Feature(String name, String fallbackName) {
            super(name, fallbackName);
        }

        @Override // webview.compat.WebViewFeature
        public final boolean isAvailableOnDevice() {
            return Build.VERSION.SDK_INT >= 29;
        }
    }

    public abstract static class Sdk33Feature extends WebViewFeature {

        Sdk33Feature(String name, String fallbackName) {
            super(name, fallbackName);
        }

        @Override // webview.compat.WebViewFeature
        public final boolean isAvailableOnDevice() {
            return Build.VERSION.SDK_INT >= 33;
        }
    }

    /**
     * The JVM initializes this holder only on first use, so the names set is built once, lazily,
     * when isInSupportedNames first runs.
     */
    private abstract static class SupportedNames {

        static final Set names = new HashSet(Arrays.asList(q0.s_2.c().a()));
    }

    WebViewFeature(String name, String fallbackName) {
        this.name = name;
        this.fallbackName = fallbackName;
        // Registration runs in the base constructor, so every instance is added before its
        // subclass constructor body runs.
        registry.add(this);
    }

    /**
     * The returned set is a read-only view of the live registry, so it also shows features created
     * later.
     */
    public static Set getRegistered() {
        return Collections.unmodifiableSet(registry);
    }

    // Public name of the feature
    @Override
    public String a() {
        return this.name;
    }

    // Supported either by the framework or by the WebView provider
    @Override
    public boolean b() {
        // The || short-circuits, so the supported names are consulted, and their holder
        // initialized, only when the device check fails.
        return isAvailableOnDevice() || isInSupportedNames();
    }

    public abstract boolean isAvailableOnDevice();

    public boolean isInSupportedNames() {
        return X5.a_2.b(SupportedNames.names, this.fallbackName);
    }
}
