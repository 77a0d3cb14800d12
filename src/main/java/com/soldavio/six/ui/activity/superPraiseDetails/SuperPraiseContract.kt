/*
 * Gives the super praise screen a view role that needs only the StringCallback result hook.
 */
package com.soldavio.six.ui.activity.superPraiseDetails

import com.soldavio.six.ui.base.StringCallback

interface SuperPraiseContract {
    interface SuperPraiseView2 : StringCallback
}
