// Stand-in for Matisse's GlideEngine (not served here): the stand-in picker shows no thumbnails,
// so the engine is only handed over.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
