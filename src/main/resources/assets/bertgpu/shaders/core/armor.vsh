#version 150

#moj_import <light.glsl>
#moj_import <fog.glsl>

in vec3 Position;
in vec4 Color;
in vec2 UV0;
in ivec2 UV1;
in vec3 Normal;

uniform sampler2D Sampler2;
uniform mat4 ModelViewMat;
uniform mat4 ProjMat;
uniform vec3 Light0_Direction;
uniform vec3 Light1_Direction;
uniform int FogShape;
// One pose per body part; the part (bone) index arrives in UV1.x.
uniform mat4 Bones[8];
uniform mat3 Normals[8];
uniform vec4 ArmorTint;
uniform ivec2 PackedLight;

out float vertexDistance;
out vec4 vertexColor;
out vec2 texCoord0;

void main() {
    vec4 pos = Bones[UV1.x] * vec4(Position, 1.0);
    gl_Position = ProjMat * ModelViewMat * pos;
    vertexDistance = fog_distance(pos.xyz, FogShape);
    vertexColor = minecraft_mix_light(Light0_Direction, Light1_Direction, normalize(Normals[UV1.x] * Normal), Color * ArmorTint)
            * texelFetch(Sampler2, PackedLight / 16, 0);
    texCoord0 = UV0;
}
