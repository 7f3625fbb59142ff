package androidx.compose.material3.internal

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * Dispatches on id: 0 builds a dispose handle, 1 visits a semantics node, 2 places the anchors node's
 * content, and any other id places a placeable at the origin.
 */
class MaterialEffectLambda : Function1<Any?, Any?> {
    @JvmField
    val id: Int
    @JvmField
    val capture: Any?
    @JvmField
    val node: DraggableAnchorsNodeV2?
    @JvmField
    val placeable: Placeable?

    // Placement block of the anchors node's measure pass; this instance always takes branch 2.
    constructor(scope: MeasureScope, node: DraggableAnchorsNodeV2, placeable: Placeable) {
        this.id = 2
        this.capture = scope
        this.node = node
        this.placeable = placeable
    }

    constructor(capture: Any?, id: Int) {
        this.id = id
        this.capture = capture
        this.node = null
        this.placeable = null
    }

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val tooltipState = capture as TooltipState
                val scope = p1 as DisposableEffectScope
                // The returned handle is bound to this tooltipState, and the effect scope itself
                // is not used.
                return `BasicTooltipKt$BasicTooltipBox$lambda$4$lambda$3$$inlined$onDispose$1`(tooltipState)
            }
            1 -> {
                val receiver = capture as SemanticsPropertyReceiver
                val node = p1 as TraversableNode
                // Any TraversableNode that is not a ParentSemanticsNode fails this cast.
                val semanticsNode = node as ParentSemanticsNode
                // E is set before D runs with the receiver, and V is then called on the node
                // returned by g.
                semanticsNode.E = true
                semanticsNode.D.invoke(receiver)
                DelegatableNodeKt.g(semanticsNode).V()
                return false
            }
            2 -> {
                val scope: IntrinsicMeasureScope = capture as MeasureScope
                val placementScope = p1 as Placeable.PlacementScope
                val state = node!!.state
                // A lookahead pass places at the current target's anchor, where a running
                // animation ends; otherwise the placeable follows the state's offset.
                val offset = if (scope.n1()) state.anchors.positionOf(state.targetValue) else state.requireOffset()
                // Right to left, a horizontal offset counts from the right.
                val direction = if (scope.layoutDirection == LayoutDirection.Rtl) -1f else 1f
                val x = if (node.orientation == Orientation.Horizontal) offset * direction else 0f
                val y = if (node.orientation == Orientation.Vertical) offset else 0f
                Placeable.PlacementScope.p(placementScope, placeable!!, x.roundToInt(), y.roundToInt())
                return Unit
            }
            else -> {
                val placeable = capture as Placeable
                val placementScope = p1 as Placeable.PlacementScope
                // The placeable is placed with no offset, at 0, 0.
                Placeable.PlacementScope.p(placementScope, placeable, 0, 0)
                return Unit
            }
        }
    }
}
