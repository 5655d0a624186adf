/* Stand-in for the game's native cocos2d-x library (libcocos2dcpp): the natives the Java side calls. */
#include <jni.h>

JNIEXPORT void JNICALL Java_jp_co_velsavex_ShibuyaOniDX_ShibuyaOniDX_requestPermissionsResultExternalStorage(
		JNIEnv *env, jclass cls, jboolean isSuccess) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, isSuccess ? "storage permission granted" : "storage permission denied"));
}
