// Stand-in for the Bukkit server (not the real thing): loads the plug-in named by plugin.yml on
// the class path and delivers events to the @EventHandler methods of its listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private static class Handler {
        final JavaPlugin plugin;
        final Listener listener;
        final Method method;

        Handler(JavaPlugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    // Creates the main class that plugin.yml names, with its data folder <plugins>/<name>, and
    // enables it.
    public JavaPlugin loadPlugin(File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<?, ?> description;
        try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        plugin.setEnabled(true);
        return plugin;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are found; Bukkit also registers non-public ones declared in the
        // listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    // Calls each handler whose parameter takes the event, in priority order; what a handler
    // throws is logged, and the others still run.
    public void callEvent(Event event) {
        List<Handler> called = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                called.add(handler);
            }
        }
        called.sort(Comparator.comparing(handler -> handler.method.getAnnotation(EventHandler.class).priority()));
        for (Handler handler : called) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                handler.plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), cause);
            }
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            handlers.removeIf(handler -> handler.plugin == plugin);
            plugin.setEnabled(false);
        }
    }
}
