/*
 * Pairs an image URL with the numeric id of its forum.
 */
package image

data class ImageModel(val imageUrl: String, val melvodexForumId: Int) {

}
