/*
 * Plays one particle effect at a given point as a scene actor and removes itself once the effect
 * completes.
 */
package mendel.vasilii.spacerace.actors.stages;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class EffectActor extends Actor {
    protected ParticleEffect mParticleEffect;

    public EffectActor(ParticleEffect particleEffect, float x, float y) {
        mParticleEffect = particleEffect;
        // Only the first emitter is shrunk to 80 percent and moved, so any other emitters keep
        // their own size and position.
        mParticleEffect.getEmitters().first().scaleSize(0.8f);
        mParticleEffect.getEmitters().first().setPosition(x, y);
        mParticleEffect.start();
    }

    @Override
    public void act(float delta) {
        mParticleEffect.update(delta);
        if (mParticleEffect.isComplete()) {
            remove();
            // The effect is disposed right after removal, so it is not drawn again by this actor.
            mParticleEffect.dispose();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        mParticleEffect.draw(batch);
    }
}
