// TRI_SPEED, TRI_BRIGHTNESS, BLOOM_SPEED and BLOOM_BRIGHTNESS are set by the renderer.
#ifndef TRI_SPEED
#define TRI_SPEED 2.0
#endif
#ifndef TRI_BRIGHTNESS
#define TRI_BRIGHTNESS 0.15
#endif

uniform float GameTime;

in vec4 vertexColor;
in float phase;

out vec4 fragColor;

void main() {
    float pulse = 1.0 + TRI_BRIGHTNESS * sin(GameTime * 1200.0 * TRI_SPEED + phase);
    fragColor = vec4(vertexColor.rgb * pulse, vertexColor.a);
}
