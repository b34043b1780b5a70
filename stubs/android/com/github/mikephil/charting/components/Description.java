// Stand-in for MPAndroidChart (the library is not available here): the chart's description
// label; only its settings are kept, it is not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
