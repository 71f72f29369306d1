/*
 * Stand-in for the native DRM core libDxDrmDlcCore.so, which cannot be had here. It keeps its
 * state in memory and installs no licence. It implements the natives that the Java code reaches:
 * those of DxDrmDlcJniWrapper, of VODXPlayerImpl and of VoMediaDrm.
 *
 * Protected content is a readable file whose text holds "<WRMHEADER"; its licence URL is the text
 * between <LA_URL> and </LA_URL>. An initiator is a text holding <LicenseAcquisition> with such a
 * header inside. Result codes are DxJniResultCodes values. An operation that needs the network
 * queues one request, which the Java side takes with GetHttpRequest and answers with
 * HandleHttpResponse.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define API "com/brivolor/drmdlc/api/"
#define JNI(name) Java_com_brivolor_drmdlc_api_DxDrmDlcJniWrapper_##name

enum {
	RC_SUCCESS = 0, RC_GENERAL = 1, RC_FILE_NOT_FOUND = 2, RC_INVALID_FORMAT = 3,
	RC_NOT_PROTECTED = 4, RC_NOT_SUPPORTED = 501, RC_HTTP_AVAILABLE = 1000, RC_NO_RIGHTS = 1001
};

/* DxBroadcastReceiver's OPL constants */
enum { DX_OPL_STOP_PLAY = 1, DX_OPL_HDMI = 0, DX_OPL_TV_OUT = 1, DX_OPL_MOTOROLA_HDMI = 4, DX_OPL_HDMI_AUDIO = 7 };

/* what the answer to the request handed over finishes */
enum { EX_NONE, EX_LICENSE, EX_PERSONALIZATION, EX_INITIATOR };

enum { CH_PERSONALIZATION = 1, CH_LICENSE, CH_CLOCK };

typedef struct {
	int kind;
	char *url;
	char *soapAction;
	char *data;
} challenge_t;

static int g_personalized = 0;
static char g_scheme[32] = "DX_SCHEME_UNKNOWN";
static char *g_headEndUrl = NULL;
static char *g_oplPlayer = NULL;

static int g_exchange = EX_NONE;
static int g_queued = 0;
static char *g_reqMethod = NULL, *g_reqUrl = NULL, *g_reqBody = NULL;

static challenge_t *g_challenges = NULL;
static int g_numChallenges = 0;

/* A new string of all the arguments, up to a NULL; a NULL part would end it early, so callers
 * pass "" for missing text. */
static char *concat(const char *first, ...) {
	va_list ap;
	size_t len = 0;
	const char *s;
	char *res;
	va_start(ap, first);
	for (s = first; s != NULL; s = va_arg(ap, const char *))
		len += strlen(s);
	va_end(ap);
	res = malloc(len + 1);
	res[0] = '\0';
	va_start(ap, first);
	for (s = first; s != NULL; s = va_arg(ap, const char *))
		strcat(res, s);
	va_end(ap);
	return res;
}

static char *copyJ(JNIEnv *env, jstring str) {
	const char *chars;
	char *res;
	if (str == NULL)
		return NULL;
	chars = (*env)->GetStringUTFChars(env, str, NULL);
	res = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, str, chars);
	return res;
}

static jstring toJ(JNIEnv *env, const char *str) {
	return str == NULL ? NULL : (*env)->NewStringUTF(env, str);
}

static char *readFile(const char *path) {
	FILE *f;
	long size;
	char *text;
	if (path == NULL || (f = fopen(path, "rb")) == NULL)
		return NULL;
	fseek(f, 0, SEEK_END);
	size = ftell(f);
	fseek(f, 0, SEEK_SET);
	if (size < 0) {
		fclose(f);
		return NULL;
	}
	text = malloc(size + 1);
	size = (long) fread(text, 1, size, f);
	text[size] = '\0';
	fclose(f);
	return text;
}

/* The text between open and close, or NULL. */
static char *between(const char *text, const char *open, const char *close) {
	const char *start = text ? strstr(text, open) : NULL, *end;
	if (start == NULL)
		return NULL;
	start += strlen(open);
	end = strstr(start, close);
	return end == NULL ? NULL : strndup(start, end - start);
}

/* The header from "<WRMHEADER" to the end of "</WRMHEADER>" (or of the text), or NULL. */
static char *drmHeader(const char *text) {
	const char *start = text ? strstr(text, "<WRMHEADER") : NULL, *end;
	if (start == NULL)
		return NULL;
	end = strstr(start, "</WRMHEADER>");
	return end == NULL ? strdup(start) : strndup(start, end + strlen("</WRMHEADER>") - start);
}

/* Reads a content file's header: 2 for a missing file, 4 for one that is not protected. */
static int contentHeader(const char *path, char **header) {
	char *text = readFile(path);
	*header = NULL;
	if (text == NULL)
		return RC_FILE_NOT_FOUND;
	*header = drmHeader(text);
	free(text);
	return *header == NULL ? RC_NOT_PROTECTED : RC_SUCCESS;
}

static char *deviceId(JNIEnv *env) {
	jclass cls = (*env)->FindClass(env, API "DxPlatformUtils");
	jmethodID mid = (*env)->GetStaticMethodID(env, cls, "getAndroidID", "()Ljava/lang/String;");
	jstring id = (jstring) (*env)->CallStaticObjectMethod(env, cls, mid);
	char *res = copyJ(env, id);
	return res == NULL ? strdup("") : res;
}

static char *licenseRequest(JNIEnv *env, const char *header, const char *customData) {
	char *id = deviceId(env);
	char *res = concat("<AcquireLicense>", header, "<CustomData>", customData ? customData : "",
			"</CustomData><DeviceId>", id, "</DeviceId></AcquireLicense>", NULL);
	free(id);
	return res;
}

static char *personalizationRequest(JNIEnv *env, const char *personalizationId, const char *customData) {
	char *id = deviceId(env);
	char *res = concat("<Personalization><Id>", personalizationId ? personalizationId : "",
			"</Id><DeviceId>", id, "</DeviceId><CustomData>", customData ? customData : "",
			"</CustomData></Personalization>", NULL);
	free(id);
	return res;
}

/* Queues one request; the strings are taken over. */
static int queue(const char *method, char *url, char *body, int exchange) {
	free(g_reqMethod);
	free(g_reqUrl);
	free(g_reqBody);
	g_reqMethod = strdup(method);
	g_reqUrl = url;
	g_reqBody = body ? body : strdup("");
	g_exchange = exchange;
	g_queued = 1;
	return RC_HTTP_AVAILABLE;
}

/* Queues the licence request for a header, to url or else to the header's LA_URL. */
static int queueLicense(JNIEnv *env, const char *header, const char *url, const char *customData) {
	char *target = (url != NULL && url[0] != '\0') ? strdup(url) : between(header, "<LA_URL>", "</LA_URL>");
	if (target == NULL)
		return RC_GENERAL;
	return queue("POST", target, licenseRequest(env, header, customData), EX_LICENSE);
}

/* The header of an initiator text, or NULL when the text is not an initiator. */
static char *initiatorHeader(const char *text) {
	return strstr(text, "<LicenseAcquisition>") != NULL ? drmHeader(text) : NULL;
}

static int executeInitiator(JNIEnv *env, const char *text) {
	char *header;
	int rc;
	if ((header = initiatorHeader(text)) == NULL)
		return RC_INVALID_FORMAT;
	rc = queueLicense(env, header, NULL, NULL);
	free(header);
	return rc;
}

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *base64(const char *text) {
	size_t len = strlen(text), i, o = 0;
	char *res = malloc(4 * ((len + 2) / 3) + 1);
	for (i = 0; i < len; i += 3) {
		unsigned int v = (unsigned char) text[i] << 16;
		if (i + 1 < len) v |= (unsigned char) text[i + 1] << 8;
		if (i + 2 < len) v |= (unsigned char) text[i + 2];
		res[o++] = B64[(v >> 18) & 63];
		res[o++] = B64[(v >> 12) & 63];
		res[o++] = i + 1 < len ? B64[(v >> 6) & 63] : '=';
		res[o++] = i + 2 < len ? B64[v & 63] : '=';
	}
	res[o] = '\0';
	return res;
}

/* Stores a challenge (the strings are taken over) and returns its id, from 1 up. */
static int addChallenge(int kind, char *url, const char *soapAction, char *data) {
	challenge_t *ch;
	g_challenges = realloc(g_challenges, (g_numChallenges + 1) * sizeof(challenge_t));
	ch = &g_challenges[g_numChallenges++];
	ch->kind = kind;
	ch->url = url;
	ch->soapAction = soapAction ? strdup(soapAction) : NULL;
	ch->data = data;
	return g_numChallenges;
}

static challenge_t *challenge(jint id) {
	return (id >= 1 && id <= g_numChallenges) ? &g_challenges[id - 1] : NULL;
}

static int licenseChallenge(JNIEnv *env, char *header, const char *customData) {
	int id;
	if (header == NULL)
		return 0;
	id = addChallenge(CH_LICENSE, between(header, "<LA_URL>", "</LA_URL>"), "AcquireLicense",
			licenseRequest(env, header, customData));
	free(header);
	return id;
}

static const char *enumName(JNIEnv *env, jobject value, char *buf, size_t size) {
	jclass cls = (*env)->GetObjectClass(env, value);
	jmethodID mid = (*env)->GetMethodID(env, cls, "name", "()Ljava/lang/String;");
	char *name = copyJ(env, (jstring) (*env)->CallObjectMethod(env, value, mid));
	snprintf(buf, size, "%s", name);
	free(name);
	return buf;
}

/* ---- personalization ---- */

JNIEXPORT jint JNICALL JNI(PerformPersonalizationExtended)(JNIEnv *env, jclass cls, jstring personalizationId,
		jstring serverUrl, jstring customData, jstring internalData) {
	char *id = copyJ(env, personalizationId), *cd = copyJ(env, customData);
	char *body = personalizationRequest(env, id, cd);
	free(id);
	free(cd);
	return queue("POST", copyJ(env, serverUrl), body, EX_PERSONALIZATION);
}

JNIEXPORT void JNICALL JNI(PerformLocalPersonalization)(JNIEnv *env, jclass cls, jstring root) {
	char *dir = copyJ(env, root), *path = concat(dir ? dir : "", "/provisioning.dat", NULL);
	struct stat st;
	if (stat(path, &st) == 0 && st.st_size > 0)
		g_personalized = 1;
	free(dir);
	free(path);
}

JNIEXPORT jboolean JNICALL JNI(PersonalizationVerify)(JNIEnv *env, jclass cls) {
	return g_personalized ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL JNI(DeletePersonalization)(JNIEnv *env, jclass cls) {
	g_personalized = 0;
	return RC_SUCCESS;
}

JNIEXPORT jint JNICALL JNI(DeletePlayReadyStore)(JNIEnv *env, jclass cls) {
	return RC_SUCCESS;
}

JNIEXPORT jint JNICALL JNI(DeleteAssets)(JNIEnv *env, jclass cls) {
	return RC_SUCCESS;
}

JNIEXPORT jboolean JNICALL JNI(IsDeletePersonalizationUponStartup)(JNIEnv *env, jclass cls) {
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI(IsDeletePlayReadyStoreUponStartup)(JNIEnv *env, jclass cls) {
	return JNI_FALSE;
}

/* ---- content and rights ---- */

/* 2 or 4 for content that is missing or not protected, else found. */
static int checkContent(JNIEnv *env, jstring contentId, int found) {
	char *path = copyJ(env, contentId), *header;
	int rc = contentHeader(path, &header);
	free(path);
	free(header);
	return rc == RC_SUCCESS ? found : rc;
}

JNIEXPORT jboolean JNICALL JNI(IsDrmContent)(JNIEnv *env, jclass cls, jstring fileUri) {
	return checkContent(env, fileUri, RC_SUCCESS) == RC_SUCCESS ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL JNI(VerifyRights)(JNIEnv *env, jclass cls, jstring contentId) {
	return checkContent(env, contentId, RC_NO_RIGHTS);
}

JNIEXPORT jint JNICALL JNI(DeleteRights)(JNIEnv *env, jclass cls, jstring contentId) {
	return checkContent(env, contentId, RC_SUCCESS);
}

JNIEXPORT jint JNICALL JNI(RiPrepareForRightsInfo)(JNIEnv *env, jclass cls, jstring contentId) {
	return checkContent(env, contentId, RC_SUCCESS);
}

JNIEXPORT jint JNICALL JNI(RiGetNumberOfItems)(JNIEnv *env, jclass cls) {
	return 0;
}

JNIEXPORT jint JNICALL JNI(RiTerminateRightsInfo)(JNIEnv *env, jclass cls) {
	return RC_SUCCESS;
}

JNIEXPORT jint JNICALL JNI(AcquireRights)(JNIEnv *env, jclass cls, jstring contentId, jstring licenseUrl,
		jstring customData) {
	char *path = copyJ(env, contentId), *url = copyJ(env, licenseUrl), *cd = copyJ(env, customData), *header;
	int rc = contentHeader(path, &header);
	if (rc == RC_SUCCESS)
		rc = queueLicense(env, header, url, cd);
	free(path);
	free(url);
	free(cd);
	free(header);
	return rc;
}

JNIEXPORT jint JNICALL JNI(ExecuteInitiatorWithFile)(JNIEnv *env, jclass cls, jstring filename) {
	char *path = copyJ(env, filename), *text = readFile(path);
	int rc = text == NULL ? RC_FILE_NOT_FOUND : executeInitiator(env, text);
	free(path);
	free(text);
	return rc;
}

JNIEXPORT jint JNICALL JNI(ExecuteInitiatorWithUrl)(JNIEnv *env, jclass cls, jstring initiatorUrl) {
	return queue("GET", copyJ(env, initiatorUrl), NULL, EX_INITIATOR);
}

/* ---- HTTP exchanges ---- */

JNIEXPORT jobjectArray JNICALL JNI(GetHttpRequest)(JNIEnv *env, jclass cls) {
	const char *parts[4];
	int n = 0, i;
	jobjectArray res;
	if (!g_queued)
		return NULL;
	g_queued = 0;
	parts[n++] = g_reqMethod;
	parts[n++] = g_reqUrl;
	if (strcmp(g_reqMethod, "POST") == 0)
		parts[n++] = "Content-Type: text/xml; charset=utf-8";
	parts[n++] = g_reqBody;
	res = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "[B"), NULL);
	for (i = 0; i < n; i++) {
		jsize len = (jsize) strlen(parts[i]);
		jbyteArray bytes = (*env)->NewByteArray(env, len);
		(*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) parts[i]);
		(*env)->SetObjectArrayElement(env, res, i, bytes);
	}
	return res;
}

static void throwSoapError(JNIEnv *env, const char *message) {
	jclass status = (*env)->FindClass(env, API "EDxDrmStatus");
	jfieldID fid = (*env)->GetStaticFieldID(env, status, "DX_ERROR_CANNOT_ACQUIRE_RIGHTS", "L" API "EDxDrmStatus;");
	jclass exc = (*env)->FindClass(env, API "exceptions/DrmServerSoapErrorException");
	jmethodID ctor = (*env)->GetMethodID(env, exc, "<init>",
			"(L" API "EDxDrmStatus;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
	jobject e = (*env)->NewObject(env, exc, ctor, (*env)->GetStaticObjectField(env, status, fid),
			toJ(env, message), NULL, NULL);
	(*env)->Throw(env, (jthrowable) e);
}

JNIEXPORT jint JNICALL JNI(HandleHttpResponse)(JNIEnv *env, jclass cls, jint status, jbyteArray response,
		jint responseLen) {
	int exchange = g_exchange, rc = RC_GENERAL;
	char *text = calloc(responseLen + 1, 1);
	if (response != NULL && responseLen > 0)
		(*env)->GetByteArrayRegion(env, response, 0, responseLen, (jbyte *) text);
	g_exchange = EX_NONE;
	switch (exchange) {
	case EX_LICENSE:
		/* no licence is ever installed */
		if (status != 200)
			throwSoapError(env, text);
		break;
	case EX_PERSONALIZATION:
		if (status == 200 && strstr(text, "<Certificate>") != NULL) {
			g_personalized = 1;
			rc = RC_SUCCESS;
		}
		break;
	case EX_INITIATOR:
		if (status == 200)
			rc = executeInitiator(env, text);
		break;
	}
	free(text);
	return rc;
}

JNIEXPORT jint JNICALL JNI(GetJniResultCodeFromDrmResult)(JNIEnv *env, jclass cls, jint drmResult) {
	return drmResult;
}

/* ---- challenges ---- */

JNIEXPORT jint JNICALL JNI(GeneratePersonalizationChallenge)(JNIEnv *env, jclass cls, jstring serverUrl,
		jstring customData) {
	char *cd = copyJ(env, customData), *text = personalizationRequest(env, NULL, cd);
	int id = addChallenge(CH_PERSONALIZATION, copyJ(env, serverUrl), NULL, base64(text));
	free(cd);
	free(text);
	return id;
}

JNIEXPORT jint JNICALL JNI(GenerateChallengeFromInitiator)(JNIEnv *env, jclass cls, jstring fileName) {
	char *path = copyJ(env, fileName), *text = readFile(path);
	int id = text != NULL ? licenseChallenge(env, initiatorHeader(text), NULL) : 0;
	free(path);
	free(text);
	return id;
}

JNIEXPORT jint JNICALL JNI(GenerateLicenseChallengeFromContent)(JNIEnv *env, jclass cls, jstring path,
		jstring customData) {
	char *file = copyJ(env, path), *cd = copyJ(env, customData), *header;
	int id = contentHeader(file, &header) == RC_SUCCESS ? licenseChallenge(env, header, cd) : 0;
	free(file);
	free(cd);
	return id;
}

JNIEXPORT jint JNICALL JNI(GenerateLicenseChallengeFromDrmHeader)(JNIEnv *env, jclass cls, jstring drmHeaderText) {
	char *text = copyJ(env, drmHeaderText);
	int id = licenseChallenge(env, drmHeader(text), NULL);
	free(text);
	return id;
}

JNIEXPORT jint JNICALL JNI(GenerateSecClockChallenge)(JNIEnv *env, jclass cls) {
	char *id = deviceId(env);
	char *data = concat("<SecureClock><DeviceId>", id, "</DeviceId></SecureClock>", NULL);
	free(id);
	return addChallenge(CH_CLOCK, NULL, NULL, data);
}

JNIEXPORT jint JNICALL JNI(ProcessServerResponse)(JNIEnv *env, jclass cls, jint challengeId,
		jstring serverResponse) {
	challenge_t *ch = challenge(challengeId);
	if (ch == NULL)
		return -1;
	switch (ch->kind) {
	case CH_PERSONALIZATION:
		if (serverResponse == NULL || (*env)->GetStringUTFLength(env, serverResponse) == 0)
			return -1;
		g_personalized = 1;
		return 0;
	case CH_CLOCK:
		return 0;
	default:
		/* no licence is ever installed */
		return -1;
	}
}

JNIEXPORT jstring JNICALL JNI(GetChallenge)(JNIEnv *env, jclass cls, jint challengeId) {
	challenge_t *ch = challenge(challengeId);
	return ch ? toJ(env, ch->data) : NULL;
}

JNIEXPORT jstring JNICALL JNI(GetServerUrl)(JNIEnv *env, jclass cls, jint challengeId) {
	challenge_t *ch = challenge(challengeId);
	return ch ? toJ(env, ch->url) : NULL;
}

JNIEXPORT jstring JNICALL JNI(GetSoapAction)(JNIEnv *env, jclass cls, jint challengeId) {
	challenge_t *ch = challenge(challengeId);
	return ch ? toJ(env, ch->soapAction) : NULL;
}

/* ---- clock, version, device, scheme, configuration ---- */

JNIEXPORT jint JNICALL JNI(PerformSecClockSet)(JNIEnv *env, jclass cls) {
	return RC_SUCCESS;
}

JNIEXPORT jstring JNICALL JNI(GetDrmVersion)(JNIEnv *env, jclass cls) {
	return toJ(env, "DxDrmDlcCore stand-in 1.0");
}

JNIEXPORT jstring JNICALL JNI(GetDeviceUniqueID)(JNIEnv *env, jclass cls) {
	char *id = deviceId(env);
	jstring res = toJ(env, id);
	free(id);
	return res;
}

JNIEXPORT jint JNICALL JNI(setActiveDrmScheme)(JNIEnv *env, jclass cls, jobject drmType) {
	char name[32];
	if (drmType == NULL || strcmp(enumName(env, drmType, name, sizeof name), "DX_SCHEME_PLAYREADY") != 0)
		return RC_NOT_SUPPORTED;
	strcpy(g_scheme, name);
	return RC_SUCCESS;
}

JNIEXPORT jobject JNICALL JNI(getActiveDrmScheme)(JNIEnv *env, jclass cls) {
	jclass scheme = (*env)->FindClass(env, API "EDxDrmScheme");
	jfieldID fid = (*env)->GetStaticFieldID(env, scheme, g_scheme, "L" API "EDxDrmScheme;");
	return (*env)->GetStaticObjectField(env, scheme, fid);
}

JNIEXPORT void JNICALL JNI(setConfigurationParams)(JNIEnv *env, jclass cls, jobject param, jstring value) {
	char name[32];
	if (param != NULL && strcmp(enumName(env, param, name, sizeof name), "CSP_VODRM_HEAD_END_URL") == 0) {
		free(g_headEndUrl);
		g_headEndUrl = copyJ(env, value);
	}
}

/* ---- output protection (OPL) ---- */

JNIEXPORT jint JNICALL JNI(OplRegisterPlayer)(JNIEnv *env, jclass cls, jstring playerId) {
	free(g_oplPlayer);
	g_oplPlayer = copyJ(env, playerId);
	return RC_SUCCESS;
}

JNIEXPORT jint JNICALL JNI(OplUnregisterPlayer)(JNIEnv *env, jclass cls, jstring playerId) {
	free(g_oplPlayer);
	g_oplPlayer = NULL;
	return RC_SUCCESS;
}

/* Whether the ";key=value" extras hold exactly the pair given, e.g. ";state=1". */
static int hasExtra(const char *extras, const char *pair) {
	const char *at = extras;
	size_t len = strlen(pair);
	while ((at = strstr(at, pair)) != NULL) {
		if (at[len] == ';' || at[len] == '\0')
			return 1;
		at += len;
	}
	return 0;
}

JNIEXPORT jint JNICALL JNI(OplSetEventKey)(JNIEnv *env, jclass cls, jstring eventKey, jstring extras) {
	char *action = copyJ(env, eventKey), *ext = copyJ(env, extras);
	int output = -1;
	if (action == NULL) {
		free(ext);
		return RC_SUCCESS;
	}
	if (strcmp(action, "android.intent.action.HDMI_PLUGGED") == 0)
		output = DX_OPL_HDMI;
	else if (strcmp(action, "android.intent.action.TVOUT_PLUG") == 0)
		output = DX_OPL_TV_OUT;
	else if (strcmp(action, "android.intent.action.HDMI_AUDIO_PLUG") == 0)
		output = DX_OPL_HDMI_AUDIO;
	else if (strcmp(action, "com.motorola.intent.action.externaldisplaystate") == 0)
		output = DX_OPL_MOTOROLA_HDMI;
	if (g_oplPlayer != NULL && output >= 0 && ext != NULL
			&& (hasExtra(ext, ";state=1") || hasExtra(ext, ";state=true"))) {
		jclass receiver = (*env)->FindClass(env, API "DxBroadcastReceiver");
		jmethodID mid = (*env)->GetStaticMethodID(env, receiver, "OPLEventReceived", "(III)V");
		(*env)->CallStaticVoidMethod(env, receiver, mid, DX_OPL_STOP_PLAY, output, 0);
	}
	free(action);
	free(ext);
	return RC_SUCCESS;
}

/* ---- natives of the player and of VoMediaDrm ---- */

JNIEXPORT jint JNICALL Java_com_brivolor_vodx_VODXPlayerImpl_init(JNIEnv *env, jclass cls, jstring lib) {
	char *path = copyJ(env, lib);
	struct stat st;
	int rc = (path != NULL && stat(path, &st) == 0 && S_ISDIR(st.st_mode)) ? 0 : -1;
	free(path);
	return rc;
}

JNIEXPORT void JNICALL Java_com_brivolor_vodx_VODXPlayerImpl_onPlaybackStop(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_brivolor_drmdlc_api_VoMediaDrm_VoMediaDrmOnEvent(JNIEnv *env, jclass cls,
		jobject drm, jbyteArray sessionId, jint event, jint extra, jbyteArray data) {
}
