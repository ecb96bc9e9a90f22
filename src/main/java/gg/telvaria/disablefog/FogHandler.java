package gg.telvaria.disablefog;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FogType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Pushes the fog out to the render distance on {@link ViewportEvent.RenderFog} and optionally
 * replaces the fog colour via {@link ViewportEvent.ComputeFogColor}, in the configured dimensions.
 *
 * <p>Both hooks re-check the dimension every frame.
 */
@EventBusSubscriber(modid = TelvaRiaDisableFog.MODID, value = Dist.CLIENT)
public final class FogHandler {

    /**
     * Bounds for the width of the fade band in front of the fog's end distance, which is otherwise
     * a tenth of the render distance.
     */
    private static final float FADE_WIDTH_MIN = 4.0F;
    private static final float FADE_WIDTH_MAX = 64.0F;

    private FogHandler() {
    }

    /**
     * Runs at {@link EventPriority#LOWEST} and also receives already cancelled events, so it has the
     * last word on the fog distances. The event is cancelled so the distances set here are applied.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    static void onRenderFog(ViewportEvent.RenderFog event) {
        if (!FogConfig.enabled() || !FogConfig.removeFog() || !inAffectedDimension()) {
            return;
        }
        // Fluid fog (water, lava, powder snow) is left alone unless affectFluidFog is set.
        if (event.getType() != FogType.NONE && !FogConfig.affectFluidFog()) {
            return;
        }
        if (FogConfig.fullyRemoveFog()) {
            // Both planes out of reach, so no fog is ever drawn.
            event.setNearPlaneDistance(Float.MAX_VALUE);
            event.setFarPlaneDistance(Float.MAX_VALUE);
        } else {
            float renderDistance = renderDistance(event);
            if (event.getMode() == FogRenderer.FogMode.FOG_SKY) {
                // Sky fog: from the camera out to the render distance.
                event.setNearPlaneDistance(0.0F);
                event.setFarPlaneDistance(renderDistance);
            } else {
                // Terrain fog: a thin fade that ends at the render distance.
                float fade = Mth.clamp(renderDistance / 10.0F, FADE_WIDTH_MIN, FADE_WIDTH_MAX);
                event.setNearPlaneDistance(renderDistance - fade);
                event.setFarPlaneDistance(renderDistance);
            }
            // Cylindrical falloff: the fog distance is measured horizontally.
            event.setFogShape(FogShape.CYLINDER);
        }
        // Without cancelling, the renderer ignores the distances set on the event and keeps its
        // own.
        event.setCanceled(true);
    }

    /**
     * Replaces the fog colour with the configured one. Like the fog itself, this is left alone while
     * the camera is inside a fluid unless affectFluidFog is set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (!FogConfig.enabled() || !FogConfig.overrideFogColor() || !inAffectedDimension()) {
            return;
        }
        // The fluid is read from the camera here because this event carries no fog type, matching
        // the RenderFog check.
        if (event.getCamera().getFluidInCamera() != FogType.NONE && !FogConfig.affectFluidFog()) {
            return;
        }
        int color = FogConfig.fogColor();
        // Unpacks 0xRRGGBB into 0..1 channels: 0x101018 gives 16/255, 16/255, 24/255, about 0.063,
        // 0.063, 0.094.
        event.setRed(((color >> 16) & 0xFF) / 255.0F);
        event.setGreen(((color >> 8) & 0xFF) / 255.0F);
        event.setBlue((color & 0xFF) / 255.0F);
    }

    private static boolean inAffectedDimension() {
        ClientLevel level = Minecraft.getInstance().level;
        // No level means the client is not in a world yet, so nothing is changed.
        return level != null && FogConfig.appliesTo(level.dimension().location());
    }

    /**
     * The distance the fog should end at, in blocks: the renderer's render distance, or the effective
     * render distance option (in chunks) times 16 when the renderer reports none.
     */
    private static float renderDistance(ViewportEvent.RenderFog event) {
        float renderDistance = event.getRenderer().getRenderDistance();
        // A non-positive value is treated as no render distance reported.
        if (renderDistance > 0.0F) {
            return renderDistance;
        }
        // Chunks to blocks: an effective distance of 12 chunks gives 192 blocks.
        return Minecraft.getInstance().options.getEffectiveRenderDistance()
                * 16.0F;
    }
}
