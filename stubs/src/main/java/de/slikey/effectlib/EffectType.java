// Stand-in for EffectLib's EffectType.
package de.slikey.effectlib;

public enum EffectType {
	REPEATING
}
