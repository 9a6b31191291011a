// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	public static final class Builder {
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<Color>();
		private final List<Color> fadeColors = new ArrayList<Color>();
		private boolean flicker;
		private boolean trail;

		Builder() {
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withFade(Color color) {
			fadeColors.add(color);
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public FireworkEffect build() {
			// The builder's lists are not copied, so later builder calls change effects already
			// built; Bukkit copies them into immutable lists.
			return new FireworkEffect(this);
		}
	}

	private final Builder b;

	private FireworkEffect(Builder b) {
		this.b = b;
	}

	public static Builder builder() {
		return new Builder();
	}

	public Type getType() {
		return b.type;
	}

	public List<Color> getColors() {
		return b.colors;
	}

	public List<Color> getFadeColors() {
		return b.fadeColors;
	}

	public boolean hasFlicker() {
		return b.flicker;
	}

	public boolean hasTrail() {
		return b.trail;
	}
}
