// Stand-in for Psi's IProxy: side-specific set-up.
package vazkii.psi.common.core.proxy;

import net.neoforged.bus.api.IEventBus;

public interface IProxy {
    default void registerHandlers(IEventBus modBus) {
    }
}
