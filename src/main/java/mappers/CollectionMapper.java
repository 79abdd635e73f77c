/*
 * Maps a list of Storefront collection nodes to CollectionModel objects in the same order, copying
 * id, title, handle and the image URL.
 */
package mappers;

import com.belrito.base.model.CollectionModel;

import java.util.ArrayList;
import java.util.List;

import graphql.GraphQlBuilder;

/**
 * Turns the Storefront's collections into the models the app keeps.
 */
public final class CollectionMapper {

    public static List<CollectionModel> map(List items) {
        List<CollectionModel> collections = new ArrayList<>();
        for (Object item : items) {
            // Each item must be a GraphQlBuilder.Response, or the cast throws; items itself must
            // not be null.
            GraphQlBuilder.Response node = (GraphQlBuilder.Response) item;
            CollectionModel collection = new CollectionModel();
            collection.id = (String) node.get("id");
            collection.title = (String) node.get("title");
            collection.handle = (String) node.get("handle");
            GraphQlBuilder.Response image = (GraphQlBuilder.Response) node.get("image");
            // A collection without an image gets a null imageUrl.
            collection.imageUrl = image == null ? null : (String) image.get("url");
            collections.add(collection);
        }
        return collections;
    }
}
