/*
 * Response whose data is the static nested PhotoData, holding attIndex and downPath strings.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;

public class PersonPhotoRes extends BaseResponse{
   public PhotoData data;

   public static class PhotoData{
       public String attIndex;
       public String downPath;
   }
}
