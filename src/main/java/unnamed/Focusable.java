package unnamed;

/**
 * A task that runs on a form for a while, such as a block move or a part growing to its size: the
 * form keeps it from Form.add until Form.remove. Its implementers name their own step and paint
 * methods and nothing calls them through this type, so it declares none.
 */
interface Focusable {
}
