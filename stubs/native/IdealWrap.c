/*
 * Stand-in for the native engine libIdealWrap, which is not part of this project and is not
 * rebuilt. It implements every native method of com.ideal.Ideal, draws nothing, prints one line
 * per call with its arguments to stderr, and keeps those lines until com.ideal.IdealWrapLog.take()
 * hands them on, so that tests can see what reached the engine.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *record = NULL;
static size_t used = 0, size = 0;

static void say(const char *format, ...)
{
	char line[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line - 1, format, args);
	va_end(args);
	strcat(line, "\n");
	fprintf(stderr, "IdealWrap: %s", line);
	size_t length = strlen(line);
	if (used + length + 1 > size) {
		size = (used + length + 1) * 2;
		record = realloc(record, size);
	}
	memcpy(record + used, line, length + 1);
	used += length;
}

/* Copies a Java string into buf; "null" for a null one. */
static const char *text(JNIEnv *env, jstring string, char *buf, size_t length)
{
	if (string == NULL)
		return "null";
	const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
	snprintf(buf, length, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, string, chars);
	return buf;
}

/* The class name of a Java object; "null" for a null one. */
static const char *type(JNIEnv *env, jobject object, char *buf, size_t length)
{
	if (object == NULL)
		return "null";
	jclass classClass = (*env)->FindClass(env, "java/lang/Class");
	jmethodID getName = (*env)->GetMethodID(env, classClass, "getName", "()Ljava/lang/String;");
	jstring name = (*env)->CallObjectMethod(env, (*env)->GetObjectClass(env, object), getName);
	return text(env, name, buf, length);
}

#define CALL(name) JNIEXPORT void JNICALL Java_com_ideal_Ideal_wrap_1##name(JNIEnv *env, jclass cls) \
	{ say("wrap_" #name "()"); }

CALL(onStart)
CALL(onResume)
CALL(onPause)
CALL(onRestart)
CALL(onStop)
CALL(onDestroy)
CALL(OnSurfaceCreated)
CALL(OnDrawFrame)
CALL(OnSurfaceDestroyed)

JNIEXPORT jint JNICALL Java_com_ideal_Ideal_wrap_1onCreate(JNIEnv *env, jclass cls,
		jstring libPath, jstring apkPath, jstring locale)
{
	char a[512], b[512], c[64];
	say("wrap_onCreate(%s, %s, %s)", text(env, libPath, a, sizeof a), text(env, apkPath, b, sizeof b),
			text(env, locale, c, sizeof c));
	return 1;
}

JNIEXPORT jint JNICALL Java_com_ideal_Ideal_wrap_1SetSoundManager(JNIEnv *env, jclass cls, jobject manager)
{
	char a[256];
	say("wrap_SetSoundManager(%s)", type(env, manager, a, sizeof a));
	return 1;
}

JNIEXPORT void JNICALL Java_com_ideal_Ideal_wrap_1AddJniObject(JNIEnv *env, jclass cls, jstring name, jobject object)
{
	char a[256], b[256];
	say("wrap_AddJniObject(%s, %s)", text(env, name, a, sizeof a), type(env, object, b, sizeof b));
}

JNIEXPORT void JNICALL Java_com_ideal_Ideal_wrap_1RegisterSfx(JNIEnv *env, jclass cls, jstring name, jint id)
{
	char a[256];
	say("wrap_RegisterSfx(%s, %d)", text(env, name, a, sizeof a), id);
}

JNIEXPORT void JNICALL Java_com_ideal_Ideal_wrap_1RegisterMusic(JNIEnv *env, jclass cls, jstring name, jint id)
{
	char a[256];
	say("wrap_RegisterMusic(%s, %d)", text(env, name, a, sizeof a), id);
}

JNIEXPORT void JNICALL Java_com_ideal_Ideal_wrap_1nativeGSensor(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
	say("wrap_nativeGSensor(%.1f, %.1f, %.1f)", x, y, z);
}

JNIEXPORT void JNICALL Java_com_ideal_Ideal_wrap_1OnSurfaceChanged(JNIEnv *env, jclass cls, jint width, jint height)
{
	say("wrap_OnSurfaceChanged(%d, %d)", width, height);
}

JNIEXPORT jstring JNICALL Java_com_ideal_IdealWrapLog_take(JNIEnv *env, jclass cls)
{
	jstring lines = (*env)->NewStringUTF(env, used ? record : "");
	used = 0;
	return lines;
}
