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
// Eight bones per instance; the bone index arrives in UV1.x.
uniform mat4 Bones[64];
uniform mat3 Normals[64];
// Per instance: column 0 is the tint, column 1 holds the packed light halves.
uniform mat4 InstanceData[8];

out float vertexDistance;
out vec4 vertexColor;
out vec2 texCoord0;

void main() {
    int bone = gl_InstanceID * 8 + UV1.x;
    mat4 data = InstanceData[gl_InstanceID];
    vec4 pos = Bones[bone] * vec4(Position, 1.0);
    gl_Position = ProjMat * ModelViewMat * pos;
    vertexDistance = fog_distance(pos.xyz, FogShape);
    vertexColor = minecraft_mix_light(Light0_Direction, Light1_Direction, normalize(Normals[bone] * Normal), Color * data[0])
            * texelFetch(Sampler2, ivec2(data[1].xy) / 16, 0);
    texCoord0 = UV0;
}
