/*
 * Implements many small callbacks as one function class, NavGraphLambda, whose fixed index picks
 * one of 29 numbered branches or a default branch on each invoke call. The branches cover
 * navigation enter and exit transitions that depend on whether a back stack entry's route is in
 * routes, ViewModel factories that take CreationExtras, Context unwrapping, a graph-builder step
 * that registers the "scan" destination, and casts that only return Unit. No branch keeps state
 * between calls, so the same instance can be invoked any number of times. buildArgument is a
 * separate private helper that turns a NavType into a NavArgument.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.BackStackEntryIdViewModel
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.NavGraphBuilderKt
import androidx.navigation.internal.NavGraphImpl
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import coil.compose.AsyncImagePainter
import com.solsalio.allin.ui.common.`ComposableSingletons$AppNavGraphKt`
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.utils.ext.addDestination
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.intercom.android.sdk.survey.ui.models.Answer
import io.ktor.client.HttpClientConfig
import io.ktor.client.features.websocket.WebSockets
import kotlinx.serialization.KSerializer

/** Builds a [NavArgument] of the given [type], inferring the type from the default value when none is set. */
private fun buildArgument(type: NavType<*>): NavArgument
{
    val builder = NavArgumentBuilder()
    builder.b(type)
    val argumentBuilder = builder.a
    var argumentType = argumentBuilder.a
    // Only a null type triggers the fallback, which passes argumentBuilder.c to
    // NavType.Companion.a; a type set by b(type) is kept as it is.
    if (argumentType == null) {
        argumentType = NavType.Companion.a(argumentBuilder.c)
    }
    // The other three constructor values come straight from the builder, so a caller's choices
    // beyond the type reach the NavArgument unchanged.
    return NavArgument(argumentType, argumentBuilder.b, argumentBuilder.c, argumentBuilder.d)
}

/** Shared lambda body; [index] selects which lambda is run. */
class NavGraphLambda(val index: Int) : (Any?) -> Any?
{
    override fun invoke(input: Any?): Any?
    {
        // Indexes 0 to 28 have their own branches; any other value, including a negative one, runs
        // the else branch. Each branch starts with an unchecked `as` cast, so an input of the
        // wrong type throws ClassCastException instead of returning null.
        return when (index)
        {
            0 -> {
                // Does nothing beyond the cast and returns Unit; indexes 17, 24, 25, 26 and 27
                // follow the same pattern for other input types.
                input as BottomSheetDialog
                Unit
            }

            1 -> {
                Answer.MultipleAnswer.a(input as String)
            }

            2 -> {
                input as HttpClientConfig<*>
                // Changes the passed config in place by handing it and WebSockets.e to
                // HttpClientConfig.c; the branch itself returns Unit.
                HttpClientConfig.c(input, WebSockets.e)
                Unit
            }

            3 -> {
                input as Context
                // Returns the wrapped base context for a ContextWrapper and null for any other
                // Context; indexes 4 and 6 produce the same result, with 6 written as a safe cast.
                if (input is ContextWrapper) input.baseContext else null
            }

            4 -> {
                input as Context
                if (input is ContextWrapper) input.baseContext else null
            }

            5 -> {
                input as CreationExtras
                // Ignores the extras and builds a new NavControllerViewModel on every call.
                NavControllerViewModel()
            }

            6 -> {
                input as Context
                val wrapper = input as? ContextWrapper
                if (wrapper != null) wrapper.baseContext else null
            }

            7 -> {
                input as Context
                // Unlike the unwrapping branches, this returns the input itself when it is already
                // an Activity.
                if (input is Activity) input else null
            }

            8 -> {
                input as NavDestination
                input.c
            }

            9 -> {
                input as NavDestination
                // Any destination that is not a NavGraph yields null.
                if (input is NavGraph) {
                    val graphImpl: NavGraphImpl = input.g
                    graphImpl.a(graphImpl.c)
                } else null
            }

            10 -> {
                input as NavOptionsBuilder
                // Changes the caller's builder in place; the branch returns Unit.
                input.b = true
                Unit
            }

            11 -> {
                input as CreationExtras
                // The extras are handed to SavedStateHandleSupport.a, and its result builds the
                // ViewModel.
                BackStackEntryIdViewModel(SavedStateHandleSupport.a(input))
            }

            12 -> {
                input as AnimatedContentTransitionScope<*>
                // Indexes 12 and 14 build the same AnimationSpecKt.d spec but pass it to different
                // EnterExitTransitionKt functions.
                EnterExitTransitionKt.e(AnimationSpecKt.d(700, 0, null, 6), 0f, 2)
            }

            13 -> {
                input as AnimatedContentTransitionScope<*>
                // Throws ClassCastException if the entry's destination is not a
                // ComposeNavigator.Destination.
                val destination = (input.f() as NavBackStackEntry).b as ComposeNavigator.Destination
                // Walks the destination hierarchy; no transition is taken from it.
                for (parent in NavDestination.Companion.b(destination)) {
                    if (parent is ComposeNavigator.Destination) {
                        parent.javaClass
                        continue
                    }
                    if (parent is ComposeNavGraphNavigator.ComposeNavGraph) {
                        parent.javaClass
                    }
                }
                null
            }

            14 -> {
                input as AnimatedContentTransitionScope<*>
                EnterExitTransitionKt.f(2, AnimationSpecKt.d(700, 0, null, 6))
            }

            15 -> {
                input as NavBackStackEntry
                input.g
            }

            16 -> {
                @Suppress("UNCHECKED_CAST")
                input as List<KSerializer<Any?>>
                // Uses only the first serializer and throws NoSuchElementException on an empty
                // list.
                SparseArraySerializer(input.first())
            }

            17 -> {
                input as Placeable.PlacementScope
                Unit
            }

            18 -> {
                input as AsyncImagePainter.State
                // Returns the painter state unchanged.
                input
            }

            19 -> {
                input as AnimatedContentTransitionScope<*>
                // A route found in routes gets the fixed EnterTransition.a; any other route gets
                // input.a with direction value 0 and a spec built from 300. Index 21 differs only
                // by passing 1, and the else branch repeats this branch exactly.
                if (routes.contains((input.d() as NavBackStackEntry).b.b.e)) EnterTransition.a else input.a(
                    0,
                    AnimationSpecKt.d(300, 0, null, 6)
                )
            }

            20 -> {
                input as AnimatedContentTransitionScope<*>
                // This is the exit counterpart of index 19: it reads the entry from f() rather
                // than d() and falls back to input.c. Index 22 is the same with 1 in place of 0.
                if (routes.contains((input.f() as NavBackStackEntry).b.b.e)) ExitTransition.a else input.c(
                    0,
                    AnimationSpecKt.d(300, 0, null, 6)
                )
            }

            21 -> {
                input as AnimatedContentTransitionScope<*>
                if (routes.contains((input.d() as NavBackStackEntry).b.b.e)) EnterTransition.a else input.a(
                    1,
                    AnimationSpecKt.d(300, 0, null, 6)
                )
            }

            22 -> {
                input as AnimatedContentTransitionScope<*>
                if (routes.contains((input.f() as NavBackStackEntry).b.b.e)) ExitTransition.a else input.c(
                    1,
                    AnimationSpecKt.d(300, 0, null, 6)
                )
            }

            23 -> {
                input as NavGraphBuilder
                // Registration order sets the order of destinations in the graph. Every route
                // string here must match the strings callers navigate with, so renaming one breaks
                // every navigate call that uses the old text.
                // From here on, destinations are added through addDestination rather than
                // NavGraphBuilderKt.a. Placeholders with no NamedNavArgument in their list get no
                // declared NavType in this file.
                input.addDestination("scan", content = `ComposableSingletons$AppNavGraphKt`.scanContent)
                // The builder is changed in place; the caller gets only Unit.
                Unit
            }

            24 -> {
                input as BottomSheetDialog
                Unit
            }

            25 -> {
                input as BottomSheetDialog
                Unit
            }

            26 -> {
                input as Offset
                Unit
            }

            27 -> {
                input as String
                Unit
            }

            28 -> {
                input as IntSize
                // Keeps the width; the height becomes 0.
                val width = (input.a shr 32).toInt()
                // Worked example: a packed size with width 1080 and height 1920 becomes 1080 after
                // shr 32 and is shifted back into the high half. The low half is ORed with 0, so
                // the result is IntSize(1080, 0).
                IntSize((width.toLong() shl 32) or (0L and 0xffffffffL))
            }

            else -> {
                input as AnimatedContentTransitionScope<*>
                // Has the same logic and spec as index 19, so any index outside 0 to 28 acts as
                // index 19.
                if (routes.contains((input.d() as NavBackStackEntry).b.b.e)) EnterTransition.a else input.a(
                    0,
                    AnimationSpecKt.d(300, 0, null, 6)
                )
            }
        }
    }
}
