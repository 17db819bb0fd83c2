/*
 * Supplies paired enter and exit transitions for animated content changes. In the forward one, new
 * content grows into place; in the backward one, it shrinks into place. Each getter builds a fresh
 * ContentTransform on every access.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.material3.MaterialTheme

/**
 * Animations
 */
object KeeperAnimations {
    /**
     * Incoming content fades in and scales from 80% to full size over 500 ms. Outgoing content
     * fades out and grows to 110% in 100 ms.
     */
    fun scaleDownTransition(): ContentTransform =
        (
            fadeIn(animationSpec = tween(500), initialAlpha = 0f) +
                scaleIn(animationSpec = tween(500), initialScale = 0.8f)
        ).togetherWith(
            fadeOut(animationSpec = tween(100), targetAlpha = 0f) +
                scaleOut(animationSpec = tween(100), targetScale = 1.1f),
        ).apply {
            // Draws the incoming content above the outgoing content while both are visible.
            targetContentZIndex = 1f
        }

    /**
     * Mirrors scaleDownTransition: incoming content starts at 110% and outgoing content shrinks to
     * 80%.
     */
    fun scaleUpTransition(): ContentTransform =
        (
            fadeIn(animationSpec = tween(500), initialAlpha = 0f) +
                scaleIn(animationSpec = tween(500), initialScale = 1.1f)
        ).togetherWith(
            fadeOut(animationSpec = tween(100), targetAlpha = 0f) +
                scaleOut(animationSpec = tween(100), targetScale = 0.8f),
        ).apply {
            targetContentZIndex = 1f
        }

    /**
     * As a member extension, this can be called only where KeeperAnimations is in scope as a
     * receiver. It returns the object itself.
     */
    fun MaterialTheme.animation() = KeeperAnimations

    /** Moving forward, to a new screen or into editing. */
    val forwardTransition: ContentTransform get() = scaleDownTransition()

    /** Moving back. */
    val backwardTransition: ContentTransform get() = scaleUpTransition()

    /**
     * Ignores the theme argument and returns the same object.
     */
    fun withTheme(theme: MaterialTheme): KeeperAnimations = this
}
