// Stand-in for Leonids' ParticleSystem (not served here): oneShot throws the given drawables out
// of the emitter view's centre over the activity's content, moving, turning, scaling and fading
// them for timeToLive ms, then removes them. Speeds are in dp/ms, acceleration in dp/ms^2, angles in
// degrees (0 = right, 90 = down), rotation in degrees/s. Only the members this project calls.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable[] drawables;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private float speedMin, speedMax, acceleration, rotationMin, rotationMax, scaleMin = 1, scaleMax = 1;
    private int angleMin, angleMax, accelerationAngle;
    private long fadeOutTime;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int[] drawableResIds, long timeToLive) {
        parent = activity.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        density = activity.getResources().getDisplayMetrics().density;
        drawables = new Drawable[drawableResIds.length];
        for (int i = 0; i < drawableResIds.length; i++) {
            drawables[i] = ContextCompat.getDrawable(activity, drawableResIds[i]).mutate();
        }
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationMin = minRotationSpeed;
        rotationMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOutTime = millisecondsBeforeEnd;
        fadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
        if (parent == null || drawables.length == 0) return;
        int[] at = new int[2], origin = new int[2];
        emitter.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        float x = at[0] - origin[0] + emitter.getWidth() / 2f, y = at[1] - origin[1] + emitter.getHeight() / 2f;
        double accelerationRad = Math.toRadians(accelerationAngle);
        final Field field = new Field(parent.getContext());
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            Particle p = new Particle();
            p.drawable = drawables[random.nextInt(drawables.length)];
            p.x = x;
            p.y = y;
            double angle = Math.toRadians(between(angleMin, angleMax));
            float speed = between(speedMin, speedMax) * density;
            p.vx = (float) (speed * Math.cos(angle));
            p.vy = (float) (speed * Math.sin(angle));
            p.ax = (float) (acceleration * density * Math.cos(accelerationRad));
            p.ay = (float) (acceleration * density * Math.sin(accelerationRad));
            p.rotationSpeed = between(rotationMin, rotationMax);
            p.scale = between(scaleMin, scaleMax);
            field.particles.add(p);
        }
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive).setDuration(timeToLive);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                field.time = (Float) animation.getAnimatedValue();
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(field);
            }
        });
        animator.start();
    }

    private static class Particle {
        Drawable drawable;
        float x, y, vx, vy, ax, ay, rotationSpeed, scale;
    }

    /** The view the particles are drawn on, laid over the activity's content while they fly. */
    private class Field extends View {
        final List<Particle> particles = new ArrayList<>();
        float time;

        Field(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int alpha = 255;
            float fadeStart = timeToLive - fadeOutTime;
            if (fadeOutTime > 0 && time > fadeStart) {
                alpha = (int) (255 * (1 - fadeOutInterpolator.getInterpolation((time - fadeStart) / fadeOutTime)));
            }
            for (Particle p : particles) {
                Drawable d = p.drawable;
                int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 24, h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 24;
                canvas.save();
                canvas.translate(p.x + p.vx * time + p.ax * time * time / 2, p.y + p.vy * time + p.ay * time * time / 2);
                canvas.rotate(p.rotationSpeed * time / 1000);
                canvas.scale(p.scale, p.scale);
                d.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                d.setAlpha(Math.max(0, alpha));
                d.draw(canvas);
                canvas.restore();
            }
        }
    }
}
