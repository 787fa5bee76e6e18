package com.solsalio.allin.ui.page

/**
 * What a page's menu row asks of the main page: to run one of its shared actions.
 */
interface IMainPageController {
    fun handle(action: MainPageActions): Any
}

/**
 * The main page's controller: it runs the action it is handed. The community links need no
 * argument, so they get Unit.
 */
object MainPageController : IMainPageController {
    override fun handle(action: MainPageActions): Any = action(Unit)
}
