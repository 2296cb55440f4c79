// Stand-in for Fabric API's WorldRenderContext; none of its members are used.
package net.fabricmc.fabric.api.client.rendering.v1;

public interface WorldRenderContext {}
