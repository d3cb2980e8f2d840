/*
 * Registers the infrastructure command tree on each command registration event and attaches
 * RewardScheduler to the server lifecycle: starting loads saved rewards, stopping saves them, and
 * every end of tick drives deliveries. The starting hook sets the save path that command changes
 * write to, so it has to run before those commands.
 */
package dalvilor;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AtetSInfrastructure implements ModInitializer {
    public static final String MOD_ID = "atets-infrastructure";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[Infrastructure] Initializing.");
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                InfrastructureCommand.register(dispatcher, registryAccess)
        );
        ServerLifecycleEvents.SERVER_STARTING.register(RewardScheduler::onServerStarting);
        ServerLifecycleEvents.SERVER_STOPPING.register(RewardScheduler::onServerStopping);
        ServerTickEvents.END_SERVER_TICK.register(RewardScheduler::onServerTick);
    }
}
