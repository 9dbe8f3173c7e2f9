// Replacement for ARouter's launcher (com.alibaba:arouter-api), written from its callers. The served
// library learns its routes from generated code or from the APK's dex files, neither of which
// exists on the JVM, so this one learns them at init by scanning the app's class-path roots for
// classes annotated with @Route. A path (or a deep-link Uri, whose scheme and host are ignored and
// whose query parameters become string extras) leads to the class whose @Route names it: an
// Activity is started with the extras, a Fragment is created with them as arguments, an IProvider
// is created once, initialised and returned. inject() fills @Autowired fields from the extras.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {

    private static final String TAG = "ARouter";
    /** How a class file names the @Route annotation; only files holding it are loaded. */
    private static final String ROUTE_DESC = "L" + Route.class.getName().replace('.', '/') + ";";

    private static volatile ARouter instance;
    private static Context appContext;
    private static final Map<String, Class<?>> routes = new HashMap<>();

    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private Handler mainHandler;

    private ARouter() {
    }

    /**
     * ARouter's getInstance throws until init has run, while this one always returns the instance.
     */
    public static ARouter getInstance() {
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    /**
     * Scans the class-path roots that hold the app's package (directories and jars) for
     * @Route classes, loading them through the app's class loader.
     */
    public static synchronized void init(Application application) {
        // Each call clears and rescans the routes, whereas the library ignores init after its
        // first success.
        appContext = application;
        routes.clear();
        ClassLoader loader = application.getClassLoader();
        String[] parts = application.getPackageName().split("\\.");
        String prefix = parts.length > 1 ? parts[0] + "/" + parts[1] : parts[0];
        Set<String> seen = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(prefix);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String dir = URLDecoder.decode(url.getPath(), "UTF-8");
                    File root = new File(dir.substring(0, dir.length() - prefix.length()));
                    if (seen.add(root.getPath())) {
                        scanDir(loader, root, root);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    if (seen.add(jar.getName())) {
                        scanJar(loader, jar);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "route scan failed", e);
        }
        Log.i(TAG, "routes: " + routes.keySet());
    }

    private static void scanDir(ClassLoader loader, File root, File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDir(loader, root, file);
            } else if (file.getName().endsWith(".class")) {
                String name = root.toPath().relativize(file.toPath()).toString();
                check(loader, name.replace(File.separatorChar, '/'), Files.readAllBytes(file.toPath()));
            }
        }
    }

    private static void scanJar(ClassLoader loader, JarFile jar) throws IOException {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            if (entry.getName().endsWith(".class")) {
                try (InputStream in = jar.getInputStream(entry)) {
                    check(loader, entry.getName(), in.readAllBytes());
                }
            }
        }
    }

    private static void check(ClassLoader loader, String fileName, byte[] bytes) {
        if (!new String(bytes, StandardCharsets.ISO_8859_1).contains(ROUTE_DESC)) {
            return;
        }
        String className = fileName.substring(0, fileName.length() - ".class".length()).replace('/', '.');
        try {
            Class<?> cls = Class.forName(className, false, loader);
            Route route = cls.getAnnotation(Route.class);
            if (route != null) {
                routes.put(route.path(), cls);
            }
        } catch (Throwable e) {
            Log.w(TAG, "cannot load " + className + ": " + e);
        }
    }

    /**
     * ARouter rejects an empty path with an exception; here any string, even null, becomes a
     * Postcard.
     */
    public Postcard build(String path) {
        return new Postcard(path, null);
    }

    public Postcard build(Uri uri) {
        Postcard postcard = new Postcard(uri.getPath(), uri);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                postcard.withString(name, uri.getQueryParameter(name));
            }
        }
        return postcard;
    }

    /** Called by Postcard.navigation. Returns the Fragment or provider, null for an Activity or a lost route. */
    public Object navigation(Context context, final Postcard postcard, final NavCallback callback) {
        // No interceptors run here, so a navigation is never paused or interrupted the way the
        // library's interceptor chain can do it.
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "no route for " + postcard.getPath());
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        final Context from = context != null ? context : appContext;
        try {
            if (Activity.class.isAssignableFrom(target)) {
                final Intent intent = new Intent(from, target);
                intent.putExtras(postcard.getExtras());
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        from.startActivity(intent);
                        if (callback != null) {
                            callback.onArrival(postcard);
                        }
                    }
                });
                return null;
            }
            Object result;
            if (Fragment.class.isAssignableFrom(target)) {
                Fragment fragment = (Fragment) target.getDeclaredConstructor().newInstance();
                fragment.setArguments(new Bundle(postcard.getExtras()));
                result = fragment;
            } else if (IProvider.class.isAssignableFrom(target)) {
                synchronized (providers) {
                    IProvider provider = providers.get(target);
                    if (provider == null) {
                        provider = (IProvider) target.getDeclaredConstructor().newInstance();
                        provider.init(appContext);
                        providers.put(target, provider);
                    }
                    result = provider;
                }
            } else {
                // Any other class is created with its no-argument constructor, whereas the library
                // returns null for route types it does not create.
                result = target.getDeclaredConstructor().newInstance();
            }
            if (callback != null) {
                callback.onArrival(postcard);
            }
            return result;
        } catch (ReflectiveOperationException e) {
            // A failing constructor surfaces here as a RuntimeException, whereas ARouter logs a
            // fragment creation error and returns null.
            throw new RuntimeException("cannot create " + target.getName(), e);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /** Fills the @Autowired fields of an Activity (from its intent's extras) or a Fragment (from its arguments). */
    public void inject(Object target) {
        Bundle extras = null;
        if (target instanceof Activity) {
            Intent intent = ((Activity) target).getIntent();
            extras = intent == null ? null : intent.getExtras();
        } else if (target instanceof Fragment) {
            extras = ((Fragment) target).getArguments();
        }
        if (extras == null) {
            return;
        }
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired == null) {
                    continue;
                }
                String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
                if (!extras.containsKey(key)) {
                    continue;
                }
                Object value = convert(extras.get(key), field.getType());
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.w(TAG, "cannot inject " + key + ": " + e);
                }
            }
        }
    }

    /** A Uri's extras are strings: they are parsed to the field's type. */
    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof String) || type == String.class) {
            return value;
        }
        String text = (String) value;
        try {
            if (type == boolean.class || type == Boolean.class) {
                return Boolean.parseBoolean(text);
            } else if (type == int.class || type == Integer.class) {
                return Integer.parseInt(text);
            } else if (type == long.class || type == Long.class) {
                return Long.parseLong(text);
            } else if (type == float.class || type == Float.class) {
                return Float.parseFloat(text);
            } else if (type == double.class || type == Double.class) {
                return Double.parseDouble(text);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return value;
    }
}
