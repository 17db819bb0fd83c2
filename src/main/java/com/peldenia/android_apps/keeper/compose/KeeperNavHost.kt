package com.peldenia.android_apps.keeper.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.peldenia.android_apps.keeper.compose.theme.KeeperAnimations

/**
 * Default [NavHost] implementation for Keeper Design, that provides default movements
 * between views. Transitions are done in both directions.
 *
 * @see [KeeperAnimations] for more details.
 *
 */
@Composable
fun KeeperNavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    enter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = AnimatedContentTransitionScope<NavBackStackEntry>::enterTransition,
    exit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = AnimatedContentTransitionScope<NavBackStackEntry>::exitTransition,
    builder: NavGraphBuilder.() -> Unit
) = NavHost(
    navController = navController,
    startDestination = startDestination,
    modifier = modifier,
    contentAlignment = alignment,
    enterTransition = enter,
    exitTransition = exit,
    popEnterTransition = enter,
    popExitTransition = exit,
    builder = builder
)

/**
 * Default entering transition for Keeper Destinations
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition = KeeperAnimations.forwardTransition.targetContentEnter

/**
 * Default exiting transition for Keeper Destinations
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition = KeeperAnimations.backwardTransition.initialContentExit
