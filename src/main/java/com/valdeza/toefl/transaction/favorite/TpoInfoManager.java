package com.valdeza.toefl.transaction.favorite;

import android.text.TextUtils;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.db.DbHolder;
import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.model.question.FavQuestion;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class TpoInfoManager {
	public final static String TAG = TpoInfoManager.class.getSimpleName();
	private static TpoInfoManager instance;

	/**
	 * Lazy singleton without synchronization; meant for use from one thread.
	 */
	public static TpoInfoManager getInstance() {
		if (instance == null) {
			instance = new TpoInfoManager();
		}
		return instance;
	}

	/**
	 * Returns true even when the insert throws, because the exception is only printed.
	 */
	public boolean addFavorite(Long queId) {
		if (!isFavorite(queId)) {
			FavQuestion vo = new FavQuestion();
			try {
				vo.queId = queId;
				vo.userId = ISATApplication.getUserIdString();
				DbHolder.getInstance().getDb().save(vo);
			} catch (DbException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	public boolean removeFavorite(Long queId) {
		// No user id means there is nothing of this user's to delete.
		if (TextUtils.isEmpty(ISATApplication.getUserIdString())) {
			return false;
		}
		try {
			DbHolder.getInstance().getDb()
					.delete(FavQuestion.class, WhereBuilder.b("USER_ID", "=", ISATApplication.getUserIdString()).and("QUE_ID", "=", queId));
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isFavorite(long queId) {
		try {
			FavQuestion vo = DbHolder.getInstance().getDb().selector(FavQuestion.class).where("USER_ID", "=", ISATApplication.getUserIdString())
					.and("QUE_ID", "=", queId).findFirst();
			if (vo == null) {
				return false;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reached when a row was found or when the query failed, so a database error reads as
		// already favorite and blocks addFavorite.
		return true;
	}

	public void saveTpoInfos(List<TpoInfo> tpos) {
		try {
			DbHolder.getInstance().getDb().save(tpos);

			try {
				// Runs only if the save above succeeded; its own failure is printed and ignored.
				DbHolder.getInstance().getDb()
						.execNonQuery("DELETE FROM TPO_INFO WHERE ID not in (select max(ID) from TPO_INFO group by ID)");
			} catch (DbException e) {
				e.printStackTrace();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
