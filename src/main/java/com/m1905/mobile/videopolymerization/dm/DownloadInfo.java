/*
 * Holds one video download, both as a row in download.db and as the object that DownloadManager2,
 * DownloadCallback and DownloadNotifier share. Descriptive fields come from the constructors,
 * while state, length, progress and the error pair are filled in by DownloadCallback as the
 * transfer runs. Identity depends on id alone, and the live HttpHandler is kept out of the table.
 */
package com.m1905.mobile.videopolymerization.dm;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;
import com.m1905.mobile.videopolymerization.callback.FileTaskCallback;

import java.io.File;
import java.io.Serializable;

public class DownloadInfo implements Serializable {

	/**
	 * Sole input to equals and hashCode; a fresh instance has 0, so two instances not yet given an
	 * id compare equal.
	 */
	private long id;
	/**
	 * 片子ID
	 */
	private String filmId;
	/**
	 * 片子图片
	 */
	private String img;
	/**
	 * 视频质量
	 */
	private int definition;
	/**
	 * 地址
	 */
	private String url;
	/**
	 * 名称
	 */
	private String title;
	/**
	 * 本地存放路径
	 */
	private String path;
	/**
	 * 网页播放链接
	 */
	private String h5url;
	/**
	 * 视频片源
	 */
	private int source;
	/**
	 * 当前视频所属模块
	 */
	private String module;
	/**
	 * 任务当前状态
	 */
	private HttpHandler.State state;
	/**
	 * 文件总大小
	 */
	private long length;
	/**
	 * 已下载大小
	 */
	private long progress;
	/**
	 * error and errorCode are set by DownloadCallback's HttpException callback. Its onStart() callback
	 * resets them to "" and 0.
	 */
	private String error;
	private int errorCode;
	/**
	 * Passed as the resume argument of download() in DownloadManager2.resume; start passes false
	 * instead.
	 */
	private boolean resume;
	/**
	 * Passed as the rename argument of download() in both start and resume.
	 */
	private boolean rename;
	/**
	 * Not stored, so rows read back by findAll have no handler until start or resume sets one;
	 * cancel then marks unfinished ones CANCELLED directly.
	 */
	@Transient
	private HttpHandler<File> handler;
	private FileTaskCallback<File> handlerM;

	/**
	 * Leaves every field at its default: id 0, numbers 0, flags false, and strings, state and
	 * handlers null.
	 */
	public DownloadInfo() {
	}

	/**
	 * @param filmId 片子ID
	 * @param img：片子图片
	 * @param definition：清晰度
	 * @param url：地址
	 * @param title：名称
	 * @param path：本地存放路径
	 * @param h5url：网页播放链接
	 * @param source：来源
	 * @param module： 模块
	 */
	public DownloadInfo(String filmId, String img, int definition, String url, String title, String path, String h5url, int source, String module) {
		// resume and rename stay false with this constructor.
		this.filmId = filmId;
		this.img = img;
		this.definition = definition;
		this.url = url;
		this.title = title;
		this.path = path;
		this.h5url = h5url;
		this.source = source;
		this.module = module;
	}

	/**
	 * @param resume：断点续传
	 * @param rename：是否重命名下载文件
	 * @param module： 模块
	 */
	public DownloadInfo(String filmId, String img, int definition, String url, String title, String path, String h5url, int source, String module, boolean resume, boolean rename) {
		this.filmId = filmId;
		this.img = img;
		this.definition = definition;
		this.url = url;
		this.title = title;
		this.path = path;
		this.resume = resume;
		this.rename = rename;
		this.h5url = h5url;
		this.source = source;
		this.module = module;

	}

	@Override
	public boolean equals(Object o) {
		// Only id is compared, so two records with id 5 are equal even if their titles or paths
		// differ; List.remove in DownloadManager2 matches entries this way.
		if (this == o)
			return true;

		if (!(o instanceof DownloadInfo))
			return false;
		DownloadInfo that = (DownloadInfo) o;
		return this.id == that.id;
	}

	public int getDefinition() {
		return definition;
	}

	public String getError() {
		return error;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getFilmId() {
		return filmId;
	}

	public String getH5url() {
		return h5url;
	}

	/**
	 * Null for records loaded from the database or not yet started.
	 */
	public HttpHandler<File> getHandler() {
		return handler;
	}

	public FileTaskCallback<File> getHandlerM() {
		return handlerM;
	}

	public long getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public long getLength() {
		return length;
	}

	public String getModule() {
		return module;
	}

	public String getPath() {
		return path;
	}

	public long getProgress() {
		return progress;
	}

	public int getSource() {
		return source;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int: id 5 gives 5 and id 4294967296 gives 1, so equal ids
		// always hash alike, as equals requires.
		return (int) (this.id ^ this.id >>> 32);
	}

	public boolean isRename() {
		return rename;
	}

	public boolean isResume() {
		return resume;
	}

	public void setDefinition(int definition) {
		this.definition = definition;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public void setH5url(String h5url) {
		this.h5url = h5url;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public void setHandlerM(FileTaskCallback<File> handlerM) {
		this.handlerM = handlerM;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setRename(boolean rename) {
		this.rename = rename;
	}

	public void setResume(boolean resume) {
		this.resume = resume;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
