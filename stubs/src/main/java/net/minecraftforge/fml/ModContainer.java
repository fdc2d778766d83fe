// Stand-in of Forge's ModContainer: one loaded mod with its metadata, its mod bus, its configs
// and its extension points.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class ModContainer {
    private final IModInfo info;
    private final IEventBus bus = new EventBus();
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensions = new ConcurrentHashMap<>();

    public ModContainer(String modId, String displayName, String version) {
        ArtifactVersion artifact = new DefaultArtifactVersion(version);
        this.info = new IModInfo() {
            @Override
            public String getModId() {
                return modId;
            }

            @Override
            public String getDisplayName() {
                return displayName;
            }

            @Override
            public ArtifactVersion getVersion() {
                return artifact;
            }
        };
    }

    public String getModId() {
        return info.getModId();
    }

    public IModInfo getModInfo() {
        return info;
    }

    public IEventBus getEventBus() {
        return bus;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public void addConfig(ModConfig config) {
        configs.add(config);
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable((Supplier<T>) extensions.get(point)).map(Supplier::get);
    }

    /** Posts the event on this mod's bus; what a listener throws becomes a loading error. */
    public void acceptEvent(Event event) {
        // Only a RuntimeException is wrapped here, so an Error from a listener passes through as
        // it is, whereas Forge's mod container wraps any Throwable.
        try {
            bus.post(event);
        } catch (RuntimeException e) {
            throw new ModLoadingException(this, event.getClass().getSimpleName(), e);
        }
    }
}
