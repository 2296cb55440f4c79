/*
 * Records a model's vertex stream once through a capturing consumer, folding repeated positions
 * and normals into shared tables addressed by per-vertex index arrays. Each render transforms
 * every unique position and normal once by the pose stack's matrices, then emits the vertices to
 * the real consumer with the caller's color, light and overlay. A static byte budget is shared by
 * all meshes; compile does not touch it, so callers reserve bytes() themselves.
 */
package com.peldevo.render.mesh;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;
import com.mojang.math.Vector4f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;

public final class IndexedArmorMesh {
    /**
     * Capture throws once this many vertices are committed, so compile fails with an exception
     * rather than returning null.
     */
    private static final int MAX_VERTICES = 262144;
    /**
     * reservedBytes is shared by all instances and only touched inside synchronized static
     * methods.
     */
    private static final long MAX_CACHE_BYTES = 64L * 1024 * 1024; private static long reservedBytes;
    private final float[] positions, normals, uv; private final int[] positionIndices, normalIndices;
    private final float[] transformedPositions, transformedNormals;
    /**
     * The scratch vectors and transformed arrays are overwritten by every render, so one instance
     * serves one render call at a time.
     */
    private final Vector4f position = new Vector4f(); private final Vector3f normal = new Vector3f();

    private IndexedArmorMesh(float[] p, float[] n, float[] u, int[] pi, int[] ni) {
        positions = p; normals = n; uv = u; positionIndices = pi; normalIndices = ni;
        transformedPositions = new float[p.length]; transformedNormals = new float[n.length];
    }
    public static IndexedArmorMesh compile(Consumer<VertexConsumer> original) {
        Capture capture = new Capture(); original.accept(capture);
        // Returns null when nothing was captured or the count is not a multiple of four; for
        // example, 6 vertices give 6 & 3 = 2.
        if (capture.count == 0 || (capture.count & 3) != 0) return null;
        return new IndexedArmorMesh(flatten(capture.positions), flatten(capture.normals),
            Arrays.copyOf(capture.uv, capture.count * 2),
            Arrays.copyOf(capture.positionIndices, capture.count),
            Arrays.copyOf(capture.normalIndices, capture.count));
    }
    private static float[] flatten(ArrayList<Vector> values) {
        float[] out = new float[values.size() * 3]; int i = 0;
        for (Vector value : values) { out[i++]=value.x; out[i++]=value.y; out[i++]=value.z; }
        return out;
    }
    public int vertexCount() { return positionIndices.length; }
    public int positionCount() { return positions.length / 3; }
    public int normalCount() { return normals.length / 3; }
    public int transformCount() { return positionCount() + normalCount(); }
    /**
     * Positions and normals count twice because each has a transformed copy of equal length; 24
     * vertices with 8 positions and 6 normals give 4 × (48 + 36 + 48 + 24 + 24) = 720 bytes.
     */
    public long bytes() { return 4L * (positions.length*2+normals.length*2+uv.length+positionIndices.length+normalIndices.length); }
    public static synchronized boolean reserve(long value) {
        // Comparing against the remaining room avoids overflowing reservedBytes + value; with 60
        // MiB reserved, a 5 MiB request fails and reserves nothing.
        if (value < 0 || value > MAX_CACHE_BYTES - reservedBytes) return false;
        reservedBytes += value; return true;
    }
    public static synchronized long reservedBytes() { return reservedBytes; }
    public static synchronized void resetBudget() { reservedBytes = 0; }
    public void render(PoseStack poses, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        Matrix4f matrix = poses.m_85850_().m_85861_(); Matrix3f normalMatrix = poses.m_85850_().m_85864_();
        for (int i=0;i<positions.length;i+=3) {
            // w = 1 lets the matrix's translation apply to positions, while normals below use the
            // 3×3 matrix and get no translation.
            position.m_123602_(positions[i], positions[i+1], positions[i+2], 1f);
            position.m_123607_(matrix);
            transformedPositions[i]=position.m_123601_(); transformedPositions[i+1]=position.m_123615_(); transformedPositions[i+2]=position.m_123616_();
        }
        for (int i=0;i<normals.length;i+=3) {
            normal.m_122245_(normals[i], normals[i+1], normals[i+2]); normal.m_122249_(normalMatrix);
            transformedNormals[i]=normal.m_122239_(); transformedNormals[i+1]=normal.m_122260_(); transformedNormals[i+2]=normal.m_122269_();
        }
        for (int i=0;i<positionIndices.length;i++) {
            // Indices name table entries, so multiplying by 3 gives the float offset; index 5
            // reads floats 15 to 17.
            int p=positionIndices[i]*3,n=normalIndices[i]*3;
            // Color, overlay and light are the same for every vertex; only uv and the shared
            // position and normal vary.
            consumer.m_5483_(transformedPositions[p], transformedPositions[p+1], transformedPositions[p+2])
                .m_85950_(red, green, blue, alpha).m_7421_(uv[i*2], uv[i*2+1]).m_86008_(overlay).m_85969_(light)
                .m_5601_(transformedNormals[n], transformedNormals[n+1], transformedNormals[n+2]).m_5752_();
        }
    }
    private record Vector(float x, float y, float z) {}
    /**
     * Keeps only position, uv and normal and ignores color, overlay and light calls. Attribute
     * fields persist between vertices, so a vertex that skips a setter reuses the previous value,
     * or zero for the first vertex.
     */
    private static final class Capture implements VertexConsumer {
        final HashMap<Vector,Integer> positionLookup=new HashMap<>(), normalLookup=new HashMap<>();
        final ArrayList<Vector> positions=new ArrayList<>(), normals=new ArrayList<>();
        int[] positionIndices=new int[256], normalIndices=new int[256]; float[] uv=new float[512];
        int count; float x,y,z,nx,ny,nz,u,v;
        public VertexConsumer m_5483_(double vx,double vy,double vz){x=(float)vx;y=(float)vy;z=(float)vz;return this;}
        public VertexConsumer m_6122_(int r,int g,int b,int a){return this;} public VertexConsumer m_7421_(float u,float v){this.u=u;this.v=v;return this;}
        public VertexConsumer m_7122_(int u,int v){return this;} public VertexConsumer m_7120_(int u,int v){return this;}
        public VertexConsumer m_5601_(float x,float y,float z){nx=x;ny=y;nz=z;return this;}
        public void m_5752_(){
            if(count>=MAX_VERTICES) throw new IllegalArgumentException("Armor mesh exceeds cache vertex limit");
            if(!Float.isFinite(x)||!Float.isFinite(y)||!Float.isFinite(z)||!Float.isFinite(nx)||
                !Float.isFinite(ny)||!Float.isFinite(nz)||!Float.isFinite(u)||!Float.isFinite(v))
                throw new IllegalArgumentException("Armor mesh contains non-finite attributes");
            // The three arrays double together, which keeps uv at two floats per index slot:
            // 256/512, then 512/1024.
            if(count==positionIndices.length){
                positionIndices=Arrays.copyOf(positionIndices,positionIndices.length*2);
                normalIndices=Arrays.copyOf(normalIndices,normalIndices.length*2);
                uv=Arrays.copyOf(uv,uv.length*2);
            }
            // Deduplication uses record equality, which compares floats as Float.compare does, so
            // 0.0 and -0.0 become separate entries.
            positionIndices[count]=index(new Vector(x,y,z),positionLookup,positions);
            normalIndices[count]=index(new Vector(nx,ny,nz),normalLookup,normals);
            uv[count*2]=u; uv[count*2+1]=v; count++;
        }
        private static int index(Vector value,HashMap<Vector,Integer> lookup,ArrayList<Vector> values){
            Integer found=lookup.get(value); if(found!=null) return found;
            // The new index is the size before adding, so entries are numbered densely in
            // first-seen order.
            found=values.size(); values.add(value); lookup.put(value,found); return found;
        }
        public void m_7404_(int r,int g,int b,int a){} public void m_141991_(){}
    }
}
