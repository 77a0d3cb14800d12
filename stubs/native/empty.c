/* Stand-in for the Aliyun short-video SDK's native libraries (liblive-openh264.so,
 * libQuCore-ThirdParty.so, libQuCore.so): an empty shared library. build.sh beside it compiles it
 * once under each of those names for the machine it runs on (x86_64 or arm64), so that the
 * System.loadLibrary calls in MyApplication.initNativeLibs succeed on the JVM (Robolectric). No
 * Java code calls into these libraries. */
typedef int stand_in_library;
