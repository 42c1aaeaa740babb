// Stand-in for the carrier one-click login SDK's ui.ModifyWidgetCallback: only the type of a
// CustomUIConfig field is used in this project (nothing sets or calls it), so it has no members.
package com.ixrenix.jiyansdk.ui;

public interface ModifyWidgetCallback {
}
