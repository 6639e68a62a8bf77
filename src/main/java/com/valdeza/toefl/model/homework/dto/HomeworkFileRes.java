package com.valdeza.toefl.model.homework.dto;

import com.valdeza.toefl.model.BaseResponse;

import java.util.List;

public class HomeworkFileRes extends BaseResponse {

	/**
	 "data":[ {
	 	 "caption":"ret.zip",
	     "ext": "zip",
	     "recId":"O01/0/125966_20190419_132416"
	   	 "url": "https://xxxxx"
	   }
	 ]

	 "caption": "note.ppt"                   // 文件标题
	 "ext": "ppt"                            // 文件类型
	 "recId": "G30/4/55923_20170604_180224"  // 文件存储id
	 "url": "https://xxxxxxxxx"              // 文件的下载地址
	 */

	public class  PhotoData{
		/**
		 * One downloadable file; recId is the storage id and url the download address.
		 */
		public String caption;
		public String ext;
		public String recId;
		public String url;
	}

	public List<PhotoData> data;

}
